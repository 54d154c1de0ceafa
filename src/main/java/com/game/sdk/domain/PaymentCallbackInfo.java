/*
 * Amount and message of a successful payment, passed to paymentSuccess.
 */
package com.game.sdk.domain;

public class PaymentCallbackInfo {
	public int money;
	public String msg;
}
