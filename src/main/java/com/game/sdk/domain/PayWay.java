/*
 * One payment method, named by its type string, as listed in SDKService.payWays.
 */
package com.game.sdk.domain;

public class PayWay {
	public String type;

	public PayWay(String type) {
		this.type = type;
	}
}
