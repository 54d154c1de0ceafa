package com.quicksdk.apiadapter;

import android.app.Activity;

/** Stand-in for the QuickSDK framework: what a channel's SDK adapter provides. */
public interface ISdkAdapter {
    void checkUpdate(Activity activity);

    void exit(Activity activity);

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void init(Activity activity);

    boolean isShowExitDialog();
}
