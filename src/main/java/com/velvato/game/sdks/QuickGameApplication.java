/*
 * Application class that logs its creation, then leaves all setup to QuickSdkApplication.onCreate.
 */
package com.velvato.game.sdks;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

public class QuickGameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
    	Log.e("Unity","QuickGameApplication onCreate");

        super.onCreate();

    }
}
