/*
 * Runnable for the channel logout, posted to the main thread by UserAdapter.logout when logout is
 * supported.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import com.consdk.plugin.YSUser;

class LogoutRunnable implements Runnable {
    final UserAdapter adapter;

    LogoutRunnable(UserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        YSUser.getInstance().logout();
    }
}
