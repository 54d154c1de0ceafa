/*
 * Shows the YXB record screen: onCreate registers the activity in ActivityStack, builds a
 * RecordView, binds YXBRecordClickListener to it, pushes its root view onto the base class's view
 * stack and then reads the "source" extra.
 */
package com.game.sdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.pay.RecordView;
import com.game.sdk.util.ActivityStack;

public class YXBRecordActivity extends BaseActivity {

	private RecordView recordView;
	
	private View.OnClickListener clickListener = new YXBRecordClickListener(this);

	String source = "";
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityStack.getInstance().addActivity("YXBRecordActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		recordView = new RecordView(this);
		recordView.bindClickListener(clickListener);
		this.pushView2Stack(recordView.getView());
		
		// getStringExtra returns null when no "source" extra was given, which replaces the ""
		// default; it is read only after the view is pushed.
		source = getIntent().getStringExtra("source");
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
