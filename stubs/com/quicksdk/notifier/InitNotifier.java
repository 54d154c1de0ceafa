package com.quicksdk.notifier;

/** Stand-in for the QuickSDK framework: the game's init callback. */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String code);
}
