/*
 * Asks the server for version information on a background thread, sending the app id and installed
 * version name as a small JSON object. Back on the UI thread, a status of 1 passes the update
 * details to the activity for routing. Any other result schedules msgJump two seconds later.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.AppUtil;

import org.json.JSONObject;

/**
 * 初始化异步任务
 *
 */
public class SplashInitTask extends  AsyncTask<Void, Void, ServerResponse>{

	final SplashActivity activity;

	public SplashInitTask(SplashActivity activity){
		this.activity = activity;
	}

	protected ServerResponse requestInit(Void... params){
		// Because the response starts as an empty object, an exception returns that object instead
		// of null.
		ServerResponse status = new ServerResponse();

		try {
			JSONObject init = new JSONObject();
			init.put("a", SDKService.appId);
			init.put("b", AppUtil.getVersionName(activity));
			ApiClient client = ApiClient.getInstance(activity);
			status = client.getVersion(init.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	protected void handleInitResult(ServerResponse status){
		if (status != null && status.status == 1) {
			activity.routeByNetStatus(status.updateVersion, status.updateSize, status.downloadUrl, status.updateName);
		}else{
			// The 2000 ms delay keeps the splash visible before SplashHandler finishes the
			// activity on msgJump.
			activity.handler.sendEmptyMessageDelayed(SplashActivity.msgJump, 2000);
		}
		super.onPostExecute(status);
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		return requestInit(params);
	}

	protected void onPostExecute(ServerResponse server) {
		handleInitResult(server);
	}
}
