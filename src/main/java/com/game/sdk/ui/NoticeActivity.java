/*
 * Shows the notice screen: onCreate registers the activity in ActivityStack under
 * "NoticeActivity", builds a NoticeView, binds NoticeClickListener to it and pushes its root view
 * onto the base class's view stack.
 */
package com.game.sdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.pay.NoticeView;
import com.game.sdk.util.ActivityStack;

public class NoticeActivity extends BaseActivity {

	private NoticeView noticeView;
	
	/**
	 * Built when the activity is constructed, so it already exists when onCreate binds it.
	 */
	private View.OnClickListener clickListener = new NoticeClickListener(this);

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityStack.getInstance().addActivity("NoticeActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		noticeView = new NoticeView(this);
		noticeView.bindClickListener(clickListener);
		this.pushView2Stack(noticeView.getView());
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
