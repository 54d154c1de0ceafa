package com.quicksdk.notifier;

/** Stand-in for the QuickSDK framework: the game's exit callback. */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String code);
}
