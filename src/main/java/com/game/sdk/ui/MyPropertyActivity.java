/*
 * Shows the property screen: onCreate registers the activity in ActivityStack under
 * "MyPropertyActivity", builds a PropertyView, binds MyPropertyClickListener to it and pushes its
 * root view onto the base class's view stack.
 */
package com.game.sdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.pay.PropertyView;
import com.game.sdk.util.ActivityStack;

public class MyPropertyActivity extends BaseActivity {

	private PropertyView propertyView;
	
	private View.OnClickListener clickListener = new MyPropertyClickListener(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity("MyPropertyActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		propertyView = new PropertyView(this);
		// The listener is bound before the view is pushed, so its clicks are wired before the view
		// is displayed.
		propertyView.bindClickListener(clickListener);
		this.pushView2Stack(propertyView.getView());
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
