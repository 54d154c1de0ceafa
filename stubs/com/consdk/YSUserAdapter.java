package com.consdk;

/** Stand-in for the YS aggregation SDK: the base of a channel's user plugin. */
public abstract class YSUserAdapter {
    public abstract void login();

    public abstract void switchLogin();

    public abstract boolean isSupportMethod(String method);

    public void submitExtraData(UserExtraData data) {
    }

    public void exit() {
    }

    public void logout() {
    }
}
