package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.yongshihuyu.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for the QuickSDK framework's Payment: it gives the order a QuickSDK order id and hands
 * it to the channel's PayAdapter.
 */
public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        String sdkOrderId = UUID.randomUUID().toString().replace("-", "");
        PayAdapter.getInstance().pay(activity, sdkOrderId, String.valueOf(orderInfo.getAmount()), orderInfo, roleInfo);
    }
}
