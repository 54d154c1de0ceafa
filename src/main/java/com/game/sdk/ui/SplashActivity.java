/*
 * Shows the splash screen and then decides, through delayed messages to a SplashHandler, whether
 * to jump onward or offer an update. onCreate pushes the SplashView and calls checkUpdate, which
 * either runs SplashInitTask or, with no network, posts msgJump after two seconds.
 * routeByNetStatus turns the network type into a delayed msgJump, or a msgUpdate that carries the
 * update details. onBackPressed clears the handler's queue, so no pending message fires after the
 * user leaves.
 */
package com.game.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.game.sdk.pay.SplashView;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.NetworkImpl;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

	private SplashView splashView;
	
	Handler handler;
	/**
	 * Message codes: msgJump is sent empty, while msgUpdate carries a map of update fields as obj.
	 */
	static final int msgJump = 1;
	static final int msgUpdate = 2;
	
	/**
	 * The handler is built in the constructor, so it exists before onCreate posts any message.
	 */
	public SplashActivity() {
		handler = new SplashHandler(this);
	}

	private void checkUpdate() {
		if (NetworkImpl.isNetWorkConneted(SplashActivity.this)) {
			new SplashInitTask(SplashActivity.this).execute();
		}else {
			handler.sendEmptyMessageDelayed(msgJump, 2000);
		}
	}
	
	public void routeByNetStatus(String version, String size, String downUrl, String fileName) {
		int status = NetworkImpl.getNetStatus(SplashActivity.this);
		// NET_NONE and any unknown status jump after 1.5 s; wifi and mobile both post msgUpdate
		// after 1 s with the same keys and differ only in "type".
		switch (status) {
		case NetworkImpl.NET_NONE:
			handler.sendEmptyMessageDelayed(msgJump, 1500);
			break;
		case NetworkImpl.NET_WIFI:// wifi
			Message m2 = new Message();
	        m2.what = msgUpdate;
	        Map<String, String> mUpdate2 = new HashMap<String, String>();
	        mUpdate2.put("version", version);
	        mUpdate2.put("size", size);
	        mUpdate2.put("downUrl",downUrl);
	        mUpdate2.put("type", "wifi");
	        mUpdate2.put("fileName", fileName);
	        m2.obj = mUpdate2;
	        handler.sendMessageDelayed(m2, 1000);
			break;
		case NetworkImpl.NET_MOBILE:// 手机网
			Message m3 = new Message();
	        m3.what = msgUpdate;
	        Map<String, String> mUpdate3 = new HashMap<String, String>();
	        mUpdate3.put("version", version);
	        mUpdate3.put("size", size);
	        mUpdate3.put("downUrl",downUrl);
	        mUpdate3.put("type", "mobile");
	        mUpdate3.put("fileName", fileName);
	        m3.obj = mUpdate3;
	        handler.sendMessageDelayed(m3, 1000);
			break;
		default:
			handler.sendEmptyMessageDelayed(msgJump, 1500);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		splashView.onOrientationChanged(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity("SplashActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		splashView = new SplashView(this);
		this.pushView2Stack(splashView.getView());
		checkUpdate();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
