/*
 * Handles the splash screen's main-thread messages. msgJump just finishes the activity. msgUpdate
 * unpacks an update description map from the message, starts UpdateActivity with its five fields
 * as extras, then finishes the splash.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 启动页handler
 *
 */
class SplashHandler extends Handler{

	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SplashActivity.msgJump:
			activity.finish();
			break;
		case SplashActivity.msgUpdate:
			@SuppressWarnings("unchecked")
			Map<String,String> update = (Map<String, String>) msg.obj;
			String fileName = update.get("fileName");
			String version = update.get("version");
			String size = update.get("size");
			String url = update.get("downUrl");
			String type = update.get("type");
			Intent j = new Intent(activity, UpdateActivity.class);
			j.putExtra("fileName", fileName);
			j.putExtra("version", version);
			j.putExtra("size", size);
			j.putExtra("downUrl", url);
			j.putExtra("type",type);
			j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(j);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
