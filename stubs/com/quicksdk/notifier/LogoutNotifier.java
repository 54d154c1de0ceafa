package com.quicksdk.notifier;

/** Stand-in for the QuickSDK framework: the game's logout callback. */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String code);
}
