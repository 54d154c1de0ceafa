package com.consdk;

import com.consdk.verify.TokenBean;

/** Stand-in for the YS aggregation SDK: the listener that the QuickSDK adapter registers. */
public interface IYSSDKListener {
    void onAuthResult(TokenBean tokenBean);

    void onInitResult(InitResult initResult);

    void onLoginResult(String s);

    void onLogout();

    void onPayResult(PayResult result);

    void onResult(int code, String msg);

    void onSwitchAccount();

    void onSwitchAccount(String s);
}
