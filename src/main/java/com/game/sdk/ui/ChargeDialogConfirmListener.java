/*
 * Works like the failure dialog's cancel listener, except that it opens a web page through the
 * activity after clearing the dialog reference and before finishing the activity.
 */
package com.game.sdk.ui;

import android.view.View;

/**
 * 充值失败弹窗确定监听
 *
 */
class ChargeDialogConfirmListener implements View.OnClickListener{

	final ChargeActivity activity;
	
	ChargeDialogConfirmListener(ChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.failDialog.isShowing()){
			activity.failDialog.dismiss();
		}
		activity.failDialog = null;
		activity.openWebPage("","");
		activity.finish();
	}
}
