/*
 * Adapts YSUserAdapter to AnFengSDK: construction starts SDK initialization with the global
 * SDKParams, and login, switchLogin, role-data submission and exit all delegate to the singleton
 * with the stored Activity.
 */
package com.ys.sdk;

import android.app.Activity;

import com.consdk.UserExtraData;
import com.consdk.YSSDK;
import com.consdk.YSUserAdapter;
import com.consdk.utils.Arrays;

public class AnFengUser extends YSUserAdapter{
    private Activity context;
    /**
     * isSupportMethod answers from this list, and each listed name has an override below.
     */
    private String[] supportedMethods = {
            "login", "submitExtraData", "switchLogin", "exit"
    };

    public AnFengUser(Activity activity) {
        context = activity;
        AnFengSDK.getInstance().initSDK(context, YSSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        AnFengSDK.getInstance().login(context);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        AnFengSDK.getInstance().submitExtendData(context, data);
    }

    @Override
    public void exit() {
        // Exit goes through vendor logout, which ends the process.
        AnFengSDK.getInstance().logout(context);
    }

    @Override
    public void switchLogin() {
        AnFengSDK.getInstance().login(context);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

}
