package com.anfeng.pay.inter;

/** Stand-in for the AnFeng SDK: the login callback. */
public interface LoginCallback {
    void onLoginSuccess(String uid, String uuid, String ucid);

    void onLoginFailure();

    void onLoginCancel();
}
