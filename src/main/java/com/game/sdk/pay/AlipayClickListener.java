/*
 * Forwards a click on its view to the charge dialog, selecting the alipay payment type.
 */
package com.game.sdk.pay;

import android.view.View;

class AlipayClickListener implements View.OnClickListener {
	final ChargeView dialog;

	AlipayClickListener(ChargeView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.selectPayType("alipay");
	}
}
