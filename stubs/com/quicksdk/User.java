package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.yongshihuyu.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;

/** Stand-in for the QuickSDK framework's User: login and the role go to the channel's UserAdapter. */
public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserAdapter.getInstance().login(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        UserAdapter.getInstance().setGameRoleInfo(activity, gameRoleInfo, isCreateRole);
    }
}
