/*
 * Runs in two phases for SdkActivity. doInBackground asks ApiClient.getUserInfo about the account
 * in activity.userInfo, and onPostExecute, on the main thread, builds the logout tip dialog. The
 * dialog is kept in activity.tipDialog so the cancel, close and confirm handlers can dismiss it.
 * Confirming starts the logout on a plain background thread with the server response and switches
 * the screen to the login form at once, without waiting for that thread.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.CustomDialog;
import com.game.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen's logout flow: the server's data of the stored account, then the tip dialog
 * that offers to log it out. With forceShow the dialog shows even when the server refused.
 */
class LogoutTask extends AsyncTask<Void, Void, ServerResponse> {
	final SdkActivity activity;
	final boolean forceShow;

	LogoutTask(SdkActivity activity, boolean forceShow) {
		this.activity = activity;
		this.forceShow = forceShow;
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		// UserInfoTask's request: a the user name, b the app id, c the device id.
		ServerResponse response = new ServerResponse();
		// A JSONException leaves the default-constructed response above, which onPostExecute then
		// reads like a server answer.
		try {
			JSONObject obj = new JSONObject().put("a", activity.userInfo.userId).put("b", SDKService.appId)
					.put("c", SDKService.deviceId);
			response = ApiClient.getInstance(activity).getUserInfo(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(final ServerResponse info) {
		// Without forceShow, a status other than 1 ends the flow silently; with it, the dialog
		// appears whatever the server said.
		if (!forceShow && info.status != 1) {
			return;
		}
		// The tip is inflated with no parent, and its text formats the sdk_logout_tip string with
		// the stored user name as its argument.
		View tip = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity, "layout", "sdk_logout_tip"), null);
		((TextView) tip.findViewById(MResource.getIdByName(activity, "id", "tv_msg"))).setText(
				activity.getString(MResource.getIdByName(activity, "string", "sdk_logout_tip"), activity.userInfo.userId));
		tip.findViewById(MResource.getIdByName(activity, "id", "tv_tip_cancel")).setOnClickListener(new CancelClickListener(this));
		tip.findViewById(MResource.getIdByName(activity, "id", "iv_tip_close")).setOnClickListener(new CloseClickListener(this));
		tip.findViewById(MResource.getIdByName(activity, "id", "tv_tip_confirm")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the thread starts, and showLoginView runs at once on
				// the main thread while the logout continues.
				activity.tipDialog.dismiss();
				new Thread(new LogoutRunnable(LogoutTask.this, info)).start();
				activity.showLoginView();
			}
		});
		activity.tipDialog = new CustomDialog(activity, tip, MResource.getIdByName(activity, "style", "customDialog"));
		activity.tipDialog.show();
	}
}
