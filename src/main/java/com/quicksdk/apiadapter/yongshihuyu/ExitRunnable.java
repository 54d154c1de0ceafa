/*
 * Wraps the channel exit call in a Runnable so SdkAdapter.exit can post it to the main thread.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import com.consdk.plugin.YSUser;

class ExitRunnable implements Runnable {
    final SdkAdapter adapter;

    ExitRunnable(SdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        YSUser.getInstance().exit();
    }
}
