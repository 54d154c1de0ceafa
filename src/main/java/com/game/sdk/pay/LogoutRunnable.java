/*
 * Reports a logout to the server. It copies the response's message into the activity's user id,
 * publishes that user as SDKService.userInfo, sends its simple JSON through the API client and
 * logs a message.
 */
package com.game.sdk.pay;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.Logger;

import org.json.JSONObject;

class LogoutRunnable implements Runnable {
	final LogoutTask task;
	final ServerResponse info;

	LogoutRunnable(LogoutTask task, ServerResponse info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			this.task.activity.userInfo.userId = this.info.message;
			SDKService.userInfo = this.task.activity.userInfo;
			JSONObject json = this.task.activity.userInfo.toSimpleJson();
			ApiClient.getInstance(SdkActivity.instance).logout(json.toString());
			Logger.msg("\u7528\u6237\u53d6\u6d88\u767b\u5f55...");
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
