/*
 * Forwards a click on its view to the charge dialog, selecting the nowpay payment type.
 */
package com.game.sdk.pay;

import android.view.View;

class NowpayClickListener implements View.OnClickListener {
	final ChargeView dialog;

	NowpayClickListener(ChargeView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.selectPayType("nowpay");
	}
}
