package com.anfeng.pay.inter;

/** Stand-in for the AnFeng SDK: the payment callback. */
public interface PayCallback {
    void onPaySuccess(String orderNo);

    void onPayFailure(String orderNo);

    void onPayCancel();
}
