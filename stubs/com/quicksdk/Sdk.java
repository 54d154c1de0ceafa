package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.yongshihuyu.ActivityAdapter;
import com.quicksdk.apiadapter.yongshihuyu.SdkAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for the QuickSDK framework's Sdk: init and exit go to the channel's SdkAdapter, and the
 * activity lifecycle to the channel's ActivityAdapter. The channel has nothing to do on start,
 * pause, restart, activity results or new intents.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * productKey is ignored in this stub, unlike QuickSDK, whose init uses both the product code
     * and the product key issued for the game.
     */
    public void init(Activity activity, String productCode, String productKey) {
        AppConfig.getInstance().setProductCode(productCode);
        SdkAdapter.getInstance().init(activity);
    }

    public void exit(Activity activity) {
        SdkAdapter.getInstance().exit(activity);
    }

    public void onCreate(Activity activity) {
        ActivityAdapter.onCreate(activity);
    }

    public void onResume(Activity activity) {
        ActivityAdapter.onResume(activity);
    }

    public void onStop(Activity activity) {
        ActivityAdapter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ActivityAdapter.onDestroy(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
