/*
 * Dismisses the tip dialog of the activity held by its logout task when clicked.
 */
package com.game.sdk.pay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final LogoutTask task;

	CancelClickListener(LogoutTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		this.task.activity.tipDialog.dismiss();
	}
}
