/*
 * Fetches the user's profile in the background and writes it into the owning UserCenterView on the
 * UI thread, or shows a toast on failure. The request body is a JSON object with keys "a", "b" and
 * "c" built from SDKService's static user id, app id and device id. The loading dialog is always
 * dismissed at the end.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;
import com.game.sdk.util.MResource;

import org.json.JSONObject;

/**
 * 获取用户中心信息
 */
public class UserInfoTask extends AsyncTask<Void, Void, ServerResponse> {
	final UserCenterView owner;
	public UserInfoTask(UserCenterView _owner) {
		owner=_owner;
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		// Starts from an empty response so that an exception while building or sending the request
		// still returns a non-null object to onPostExecute.
		ServerResponse response = new ServerResponse();
		try {
			JSONObject obj = new JSONObject();
			obj.put("a", SDKService.userInfo.userId);
			obj.put("b", SDKService.appId);
			obj.put("c", SDKService.deviceId);
			response = ApiClient.getInstance(owner.context).getUserInfo(obj.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		if (result != null && result.status == 1) {
			// On success the username is taken from the response's message field.
			String username = result.message;
			owner.usernameText.setText(username);
			owner.storeText.setText("专用积分：" + result.ttCoins);
			if (TextUtils.isEmpty(result.email)) {
				owner.emailIcon.setImageResource(MResource.getIdByName(
						owner.context, "drawable", "unbind"));
			} else {
				owner.emailIcon.setImageResource(MResource.getIdByName(
						owner.context, "drawable", "bind"));
			}
			if (result.giftEnabled) {
				owner.noticeLayout.setVisibility(View.VISIBLE);
			} else {
				owner.noticeLayout.setVisibility(View.GONE);
			}
		} else {
			String tip = "服务器内部错误，请您联系客服";
			// On failure the response's text field is used as the toast message; when it is empty,
			// the default text is shown instead.
			if (result != null && !TextUtils.isEmpty(result.text)) {
				tip = result.text;
			}
			Toast.makeText(owner.context, tip, Toast.LENGTH_SHORT).show();
		}
		try {
			LoadingUtils.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
}
