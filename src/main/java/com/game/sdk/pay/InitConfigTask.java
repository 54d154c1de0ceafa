/*
 * Runs the first-start device lookup. In the background it asks the API client for the accounts
 * tied to this device's IMEI and saves each one through UserDao. On the UI thread it dismisses the
 * loading dialog. On status 1 it clears the first-install flag and calls onConfigReady; otherwise
 * it toasts the server text and finishes the activity. In the JSON reply, key a is the status, b
 * the message and c the account array; each account's keys a and b go to saveUser.
 */
package com.game.sdk.pay;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.db.dao.UserDao;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InitConfigTask extends AsyncTask<Void, Void, ServerResponse> {
	final SdkActivity activity;

	InitConfigTask(SdkActivity activity) {
		this.activity = activity;
	}

	protected ServerResponse fetchConfig(Void... params) {
		// The task starts as status 1 with preset error text, and a JSON or null-pointer failure
		// returns this preset.
		ServerResponse info = new ServerResponse();
		info.status = 1;
		info.text = "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef\uff0c\u8bf7\u60a8\u8054\u7cfb\u5ba2\u670d";

		try {
			String imei = SDKService.deviceInfo.imei;
			String data = ApiClient.getInstance(SdkActivity.instance).getUserByImei(SDKService.appId, imei, SDKService.gameId);
			if (data != null && !"".equals(data)) {
				JSONObject json = new JSONObject(data);
				// A missing a key counts as status 0, which makes the UI thread show the text and
				// close the activity.
				info.status = json.isNull("a") ? 0 : json.getInt("a");
				info.text = json.isNull("b") ? "" : json.getString("b");
				if (info.status == 1) {
					JSONArray ja = json.getJSONArray("c");

					// store every account returned for this device
					for (int i = 0; i < ja.length(); ++i) {
						JSONObject account = ja.getJSONObject(i);
						UserDao.getInstance(SdkActivity.instance).saveUser(account.getString("a"), account.getString("b"));
					}
				}
			} else {
				info.status = 1;
				info.text = "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef\uff0c\u8bf7\u60a8\u8054\u7cfb\u5ba2\u670d";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return info;
	}

	protected void onConfigFetched(ServerResponse info) {
		try {
			LoadingUtils.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPostExecute(info);
		if (info.status == 1) {
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			editor.putBoolean("isfirst_install_config", false);
			// commit writes synchronously, so the flag is stored before onConfigReady runs.
			editor.commit();
			this.activity.onConfigReady();
		} else {
			Toast.makeText(SdkActivity.instance, info.text, Toast.LENGTH_SHORT).show();
			SdkActivity.instance.finish();
		}
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		return this.fetchConfig(params);
	}

	@Override
	protected void onPostExecute(ServerResponse info) {
		this.onConfigFetched(info);
	}
}
