package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the QuickSDK framework: the game's login callback. */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg, String code);

    void onCancel();
}
