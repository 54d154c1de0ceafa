/*
 * Shows the user center: onCreate registers the activity, builds a UserCenterView and binds
 * UserCenterClickListener to it. appendAuthParams signs a page URL with the logged-in user and the
 * app identifiers from SDKService, and openWebPage opens a URL in FloatWebActivity.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.SDKService;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.pay.UserCenterView;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.Md5Util;

public class UserCenterActivity extends BaseActivity {

	private UserCenterView userCenterView;
	
	private View.OnClickListener clickListener = new UserCenterClickListener(this);

	/**
	 * Requires SDKService.userInfo to be set, because userId is read from it; url must not already
	 * have a query, since "?" is always appended.
	 */
	public String appendAuthParams(String url){
		String sign,logintime;
		String tempTime = String.valueOf(System.currentTimeMillis());
		// Dropping the last three digits turns milliseconds into whole seconds, e.g. "12345678"
		// becomes "12345".
		logintime = tempTime.substring(0, tempTime.length()-3);

		// The appkey goes only into the MD5 input, never into the URL, while username and
		// logintime appear in both.
		sign = Md5Util.md5("username="+ SDKService.userInfo.userId
				+ "&appkey=" + SDKService.appKey
				+ "&logintime=" + logintime);

		StringBuilder sb = new StringBuilder();
		sb.append(url).append("?");
		sb.append("gameid=").append(SDKService.gameId).append("&username=").append(SDKService.userInfo.userId);
		sb.append("&appid=").append(SDKService.appId);
		sb.append("&agent=").append(SDKService.agent);
		sb.append("&logintime=").append(logintime);
		sb.append("&sign=").append(sign);

		return sb.toString();
	}
	
	public void openWebPage(String title, String url){
		Intent intent = new Intent(this, FloatWebActivity.class);
		intent.putExtra("url", url);
    	intent.putExtra("title", title);
    	// NEW_TASK starts the web page in a separate task.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity("UserCenterActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		userCenterView = new UserCenterView(this);
		userCenterView.bindClickListener(clickListener);
		this.pushView2Stack(userCenterView.getView());
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
