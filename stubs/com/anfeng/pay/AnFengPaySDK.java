package com.anfeng.pay;

import android.app.Activity;
import android.util.Log;

import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;

import java.util.UUID;

/**
 * Stand-in for the AnFeng login and billing SDK, a sign-in and billing service that is not here.
 * Login answers the device's signed-in user, and payment answers unpaid. Only a test's own call
 * (answerNextLogin, answerNextPayPaid) changes the next answer. The rest is logged.
 */
public class AnFengPaySDK {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILURE = 1;
    public static final int LOGIN_CANCEL = 2;
    private static final String TAG = "AnFengPaySDK";
    private static final AnFengPaySDK instance = new AnFengPaySDK();
    private final String uuid = UUID.randomUUID().toString();
    private int nextLogin = LOGIN_SUCCESS;
    private boolean nextPayPaid = false;

    public static AnFengPaySDK getInstance() {
        return instance;
    }

    public void answerNextLogin(int answer) {
        nextLogin = answer;
    }

    public void answerNextPayPaid() {
        nextPayPaid = true;
    }

    public void checkGameUpdate(Activity activity) {
        Log.d(TAG, "checkGameUpdate: no update");
    }

    public void init(Activity activity, CPInfo cpInfo) {
        Log.d(TAG, "init " + cpInfo);
    }

    public void anfanLogin(Activity activity, LoginCallback callback) {
        int answer = nextLogin;
        nextLogin = LOGIN_SUCCESS;
        if (answer == LOGIN_FAILURE) {
            callback.onLoginFailure();
        } else if (answer == LOGIN_CANCEL) {
            callback.onLoginCancel();
        } else {
            callback.onLoginSuccess(uuid.substring(0, 8), uuid, uuid.substring(24));
        }
    }

    public void anfanLogout(Activity activity, LogoutCallback callback) {
        callback.onLogout();
    }

    public void addFloatBall(Activity activity) {
        Log.d(TAG, "addFloatBall");
    }

    public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
            String serverId, String serverName) {
        Log.d(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName);
    }

    public void anFanPay(Activity activity, OrderInfo orderInfo, String notifyUrl, PayCallback callback) {
        Log.d(TAG, "anFanPay " + orderInfo + " notify " + notifyUrl);
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        if (paid) {
            callback.onPaySuccess(orderInfo.getOrderId());
        } else {
            callback.onPayFailure(orderInfo.getOrderId());
        }
    }
}
