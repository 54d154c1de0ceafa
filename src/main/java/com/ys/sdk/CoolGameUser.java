/*
 * Adapts YSUserAdapter to CoolGameSDK: constructing it starts initialization with the global
 * SDKParams, and both login and switchLogin run the same singleton login.
 */
package com.ys.sdk;

import android.app.Activity;

import com.consdk.YSSDK;
import com.consdk.YSUserAdapter;
import com.consdk.utils.Arrays;

public class CoolGameUser extends YSUserAdapter {
    /**
     * Only these two names are reported as supported, and the constructor's Activity argument is
     * never stored.
     */
    private String[] supportedMethods = {
            "login",
            "switchLogin",
    };

    public CoolGameUser(Activity activity) {
        CoolGameSDK.getInstance().initSDK(YSSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        CoolGameSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        CoolGameSDK.getInstance().login();
    }
}
