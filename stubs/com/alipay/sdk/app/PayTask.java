package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK, a billing service that is not here. A payment answers
 * unpaid (the user left it, resultStatus 6001); only a test's own call, answerNextPaid(), makes
 * the next payment answer paid (resultStatus 9000).
 */
public class PayTask {
    private static boolean nextPaid = false;

    public PayTask(Activity activity) {
    }

    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    public String pay(String orderInfo) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
