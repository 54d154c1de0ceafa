/*
 * Receives channel SDK events and hands them to the adapters. Authentication results go straight
 * to UserAdapter, and init results set the exit-dialog flag. Generic result codes are posted to
 * the main thread as a ResultRunnable. The activity given at init is kept for the login success
 * call.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import android.app.Activity;

import com.consdk.IYSSDKListener;
import com.consdk.InitResult;
import com.consdk.PayResult;
import com.consdk.YSSDK;
import com.consdk.verify.TokenBean;

class SdkListener implements IYSSDKListener {
    final SdkAdapter adapter;
    private final Activity activity;

    SdkListener(SdkAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onAuthResult(TokenBean tokenBean) {
        //认证成功
        if(tokenBean.isSuc()){
            // The numeric user id becomes the UID string, and UserAdapter.loginSuccessed passes
            // the user on to Connect.login.
            UserAdapter.getInstance().loginSuccessed(activity,String.valueOf(tokenBean.getUserID()),tokenBean.getUsername() ,tokenBean.getToken());
            //认证失败
        } else {
            UserAdapter.getInstance().loginFailed("SDK认证失败");
        }
    }

    @Override
    public void onInitResult(InitResult initResult) {
        if(initResult != null){
            adapter.showExitDialog = initResult.isSDKExit();
        }
    }

    @Override
    public void onLoginResult(String s) {

    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onPayResult(PayResult result) {

    }

    @Override
    public void onResult(int code, String msg) {
        YSSDK.getInstance().runOnMainThread(new ResultRunnable(this, code, msg));
    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onSwitchAccount(String s) {
    }
}
