/*
 * Callback the game gives showPay; it is stored in ChargeActivity.paymentListener.
 */
package com.game.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo payInfo);

	void paymentError(PaymentErrorMsg errMsg);
}
