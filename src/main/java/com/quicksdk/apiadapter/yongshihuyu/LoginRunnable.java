/*
 * Runnable that starts the channel login through YSUser, posted to the main thread by
 * UserAdapter.login.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import com.consdk.plugin.YSUser;

class LoginRunnable implements Runnable {
    final UserAdapter adapter;

    LoginRunnable(UserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        YSUser.getInstance().login();
    }
}
