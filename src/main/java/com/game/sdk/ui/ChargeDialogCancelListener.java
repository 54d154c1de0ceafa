/*
 * Closes the charge-failure dialog if it is still showing, clears the activity's reference to it
 * and finishes the charge activity.
 */
package com.game.sdk.ui;

import android.view.View;

/**
 * 充值失败弹窗取消监听
 *
 */
class ChargeDialogCancelListener implements View.OnClickListener{

	final ChargeActivity activity;
	
	ChargeDialogCancelListener(ChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.failDialog.isShowing()){
			activity.failDialog.dismiss();
		}
		activity.failDialog = null;
		activity.finish();
	}
}
