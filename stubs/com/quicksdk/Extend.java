package com.quicksdk;

import android.app.Activity;

import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for the QuickSDK framework's Extend: the channel type and extras come from the channel
 * settings. This channel's adapter package has no extend adapter, so it supports no extra
 * function.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    public boolean isFunctionSupported(int funcType) {
        return false;
    }

    public void callFunction(Activity activity, int funcType) {
    }
}
