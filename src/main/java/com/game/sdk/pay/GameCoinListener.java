/*
 * Recomputes the charge dialog's payment when the yxb switch is toggled. It stores the new switch
 * state and subtracts the selected coin amounts from the price to get the cash still owed, in
 * cents. It then rewrites the coin and pay-amount labels, picks a pay type, refreshes the dialog
 * and locks or unlocks the ptb switch. All its state lives on the dialog, which
 * PlatformCoinListener also reads and writes.
 */
package com.game.sdk.pay;

import android.text.TextUtils;

import com.game.sdk.SDKService;
import com.game.sdk.util.OnSwitchListener;

/**
 * Mirror of PlatformCoinListener, but driven by the yxb switch. Example: money 1000, yxbAmount
 * 1500 alone gives remain -500, so the field shows 5.00 and nothing is left to pay.
 */
class GameCoinListener implements OnSwitchListener {
	final ChargeView dialog;

	GameCoinListener(ChargeView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSwitch(boolean on) {
		this.dialog.yxbSelected = on;
		// amounts are kept in cents
		int remain;
		if (this.dialog.yxbSelected) {
			if (this.dialog.ptbSelected) {
				remain = this.dialog.money - this.dialog.yxbAmount - this.dialog.ptbAmount;
			} else {
				remain = this.dialog.money - this.dialog.yxbAmount;
			}

			// When the coins fall short they are used in full, so the label shows 0.00; otherwise
			// it shows the surplus.
			if (remain > 0) {
				this.dialog.yxbValue.setText(this.dialog.yxbPrefix + "0.00");
			} else {
				this.dialog.yxbValue.setText(this.dialog.yxbPrefix + this.dialog.moneyFormat.format(Math.abs(remain) / 100.0D));
			}
		} else {
			if (this.dialog.ptbSelected) {
				remain = this.dialog.money - this.dialog.ptbAmount;
				if (remain > 0) {
					this.dialog.ptbValue.setText(this.dialog.ptbPrefix + "0.00");
				} else {
					this.dialog.ptbValue.setText(this.dialog.ptbPrefix + this.dialog.moneyFormat.format(Math.abs(remain) / 100.0D));
				}
			} else {
				// With no coin selected, the full price is owed and both labels show the whole
				// balances.
				remain = this.dialog.money;
				this.dialog.ptbValue.setText(this.dialog.ptbPrefix + this.dialog.moneyFormat.format(this.dialog.ptbAmount / 100.0D));
			}

			this.dialog.yxbValue.setText(this.dialog.yxbPrefix + this.dialog.moneyFormat.format(this.dialog.yxbAmount / 100.0D));
		}

		if (remain > 0) {
			this.dialog.payValueText.setText("\u652f\u4ed8\u91d1\u989d\uff1a \u00a5" + this.dialog.moneyFormat.format(remain / 100.0D));
			// Cash is now due, so an empty or money type becomes the first configured pay way.
			if (TextUtils.isEmpty(this.dialog.payType) || "money".equals(this.dialog.payType)) {
				this.dialog.payType = SDKService.payWays.get(0).type;
			}
		} else {
			// The type money marks a payment covered entirely by coins.
			this.dialog.payType = "money";
			this.dialog.payValueText.setText("\u652f\u4ed8\u91d1\u989d\uff1a \u00a50.00");
		}

		this.dialog.refreshPayType(this.dialog.payType);
		// the coins alone cover the price, so the other coin option is locked
		if (this.dialog.yxbSelected && this.dialog.yxbAmount >= this.dialog.money && !this.dialog.ptbSelected) {
			this.dialog.ptbChecker.setDisabled(true);
			this.dialog.ptbChecker.setClickable(false);
		} else {
			this.dialog.ptbChecker.setDisabled(false);
			this.dialog.ptbChecker.setClickable(true);
		}
	}
}
