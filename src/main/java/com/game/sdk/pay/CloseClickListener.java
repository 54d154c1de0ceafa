/*
 * Dismisses the tip dialog of the activity held by its logout task when clicked.
 */
package com.game.sdk.pay;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final LogoutTask task;

	CloseClickListener(LogoutTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		this.task.activity.tipDialog.dismiss();
	}
}
