package com.consdk.plugin;

import com.consdk.UserExtraData;
import com.consdk.YSSDK;

/** Stand-in for the YS aggregation SDK: user calls, forwarded to the channel's user plugin. */
public class YSUser {
    private static final YSUser instance = new YSUser();

    public static YSUser getInstance() {
        return instance;
    }

    public boolean isSupport(String method) {
        return YSSDK.getInstance().getUserPlugin().isSupportMethod(method);
    }

    public void login() {
        YSSDK.getInstance().getUserPlugin().login();
    }

    public void logout() {
        YSSDK.getInstance().getUserPlugin().logout();
    }

    public void exit() {
        YSSDK.getInstance().getUserPlugin().exit();
    }

    public void submitExtraData(UserExtraData data) {
        YSSDK.getInstance().getUserPlugin().submitExtraData(data);
    }
}
