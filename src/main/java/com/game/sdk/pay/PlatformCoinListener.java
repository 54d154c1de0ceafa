/*
 * Handles the ptb switch the way GameCoinListener handles the yxb one. It stores the switch state
 * and works out, in cents, how much of the price the selected coins leave unpaid. It then updates
 * the coin and pay-amount labels, chooses a pay type, refreshes the dialog and locks or unlocks
 * the yxb switch.
 */
package com.game.sdk.pay;

import android.text.TextUtils;

import com.game.sdk.SDKService;
import com.game.sdk.util.OnSwitchListener;

class PlatformCoinListener implements OnSwitchListener {
	final ChargeView dialog;

	PlatformCoinListener(ChargeView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSwitch(boolean on) {
		this.dialog.ptbSelected = on;
		// amounts are kept in cents
		int remain;
		if (this.dialog.ptbSelected) {
			if (this.dialog.yxbSelected) {
				remain = this.dialog.money - this.dialog.ptbAmount - this.dialog.yxbAmount;
			} else {
				remain = this.dialog.money - this.dialog.ptbAmount;
			}

			// Example: money 1000 and ptbAmount 400 alone give remain 600, so this label shows
			// 0.00 and 6.00 is left to pay.
			if (remain > 0) {
				this.dialog.ptbValue.setText(this.dialog.ptbPrefix + "0.00");
			} else {
				this.dialog.ptbValue.setText(this.dialog.ptbPrefix + this.dialog.moneyFormat.format(Math.abs(remain) / 100.0D));
			}
		} else {
			if (this.dialog.yxbSelected) {
				remain = this.dialog.money - this.dialog.yxbAmount;
				if (remain > 0) {
					this.dialog.yxbValue.setText(this.dialog.yxbPrefix + "0.00");
				} else {
					this.dialog.yxbValue.setText(this.dialog.yxbPrefix + this.dialog.moneyFormat.format(Math.abs(remain) / 100.0D));
				}
			} else {
				// With neither coin selected, the whole price is owed and both labels show full
				// balances.
				remain = this.dialog.money;
				this.dialog.yxbValue.setText(this.dialog.yxbPrefix + this.dialog.moneyFormat.format(this.dialog.yxbAmount / 100.0D));
			}

			this.dialog.ptbValue.setText(this.dialog.ptbPrefix + this.dialog.moneyFormat.format(this.dialog.ptbAmount / 100.0D));
		}

		if (remain > 0) {
			// A positive remain needs a real pay way, so an empty or money type becomes the first
			// entry in SDKService.payWays.
			if (TextUtils.isEmpty(this.dialog.payType) || "money".equals(this.dialog.payType)) {
				this.dialog.payType = SDKService.payWays.get(0).type;
			}

			this.dialog.payValueText.setText("\u652f\u4ed8\u91d1\u989d\uff1a \u00a5" + this.dialog.moneyFormat.format(remain / 100.0D));
		} else {
			this.dialog.payType = "money";
			this.dialog.payValueText.setText("\u652f\u4ed8\u91d1\u989d\uff1a \u00a50.00");
		}

		this.dialog.refreshPayType(this.dialog.payType);
		// the coins alone cover the price, so the other coin option is locked
		if (this.dialog.ptbSelected && this.dialog.ptbAmount >= this.dialog.money && !this.dialog.yxbSelected) {
			this.dialog.yxbChecker.setDisabled(true);
			this.dialog.yxbChecker.setClickable(false);
		} else {
			this.dialog.yxbChecker.setDisabled(false);
			this.dialog.yxbChecker.setClickable(true);
		}
	}
}
