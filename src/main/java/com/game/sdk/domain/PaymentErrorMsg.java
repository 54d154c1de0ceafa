/*
 * Code, message and amount of a failed payment, passed to paymentError.
 */
package com.game.sdk.domain;

public class PaymentErrorMsg {
	public int code;
	public String msg;
	public int money;
}
