package com.quicksdk;

import android.app.Application;

import com.quicksdk.utility.AppConfig;

/** Stand-in for the QuickSDK framework's Application: it loads the channel settings. */
public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().init(this);
    }
}
