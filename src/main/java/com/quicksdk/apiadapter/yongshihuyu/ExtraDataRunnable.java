/*
 * Copies the role and server details cached in CheckGameRoleInfo into a UserExtraData and submits
 * it through YSUser. UserAdapter.setGameRoleInfo stores the role first and then posts this
 * Runnable to the main thread, so the submitted values are those of the latest role set.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import com.consdk.UserExtraData;
import com.consdk.plugin.YSUser;

class ExtraDataRunnable implements Runnable {
    final UserAdapter adapter;

    ExtraDataRunnable(UserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        UserExtraData data = new UserExtraData();
        data.setRoleID(CheckGameRoleInfo.getGameRoleID());
        data.setRoleName(CheckGameRoleInfo.getGameRoleName());
        data.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel());
        data.setServerID(CheckGameRoleInfo.getServerID());
        data.setServerName(CheckGameRoleInfo.getServerName());
        YSUser.getInstance().submitExtraData(data);
    }
}
