package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for the QuickSDK framework: what a channel's pay adapter provides. */
public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();

    void pay(Activity activity, String payParams, String price, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
