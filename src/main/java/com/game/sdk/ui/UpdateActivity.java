/*
 * Shows the update screen: onCreate registers the activity in ActivityStack under
 * "UpdateActivity", builds an UpdateView, binds UpdateClickListener to it and pushes its root view
 * onto the base class's view stack.
 */
package com.game.sdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.pay.UpdateView;
import com.game.sdk.util.ActivityStack;

public class UpdateActivity extends BaseActivity {

	UpdateView updateView;
	
	private View.OnClickListener clickListener = new UpdateClickListener(this);

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity("UpdateActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		updateView = new UpdateView(this);
		// The listener is bound before the view is pushed and shown.
		updateView.bindClickListener(clickListener);
		this.pushView2Stack(updateView.getView());
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
