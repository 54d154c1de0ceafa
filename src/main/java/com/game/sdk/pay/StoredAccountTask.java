/*
 * Runs the stored-account lookup off the main thread, then fills SdkActivity's login fields on the
 * main thread and picks which view it shows. doInBackground hands off to fetchUserInfo and
 * onPostExecute to onUserInfoFetched, so the activity's views are touched only after the lookup
 * returns.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.game.sdk.db.dao.UserDao;
import com.game.sdk.domain.RequestParams;
import com.game.sdk.util.Logger;

/**
 * Reads the stored account and picks the login or auto-login screen.
 */
class StoredAccountTask extends AsyncTask<Void, Void, RequestParams> {
	final SdkActivity activity;

	StoredAccountTask(SdkActivity activity) {
		this.activity = activity;
	}

	protected RequestParams fetchUserInfo(Void... params) {
		RequestParams info = null;

		try {
			// Any storage error leaves info null, which leads to the plain login view.
			info = UserDao.getInstance(SdkActivity.instance).getUser();
		} catch (Exception e) {
			Logger.msg("" + e.getMessage());
			e.printStackTrace();
		}

		return info;
	}

	protected void onUserInfoFetched(RequestParams info) {
		// The fields are prefilled only when both userId and sessionToken are non-empty.
		if (info != null && !TextUtils.isEmpty(info.userId) && !TextUtils.isEmpty(info.sessionToken)) {
			this.activity.userIdText.setText(info.userId);
			this.activity.tokenText.setText(info.sessionToken);
			// The welcome line is the user id followed by a comma, e.g. "carol,".
			this.activity.welcomeText.setText(info.userId + ",");
			// Auto-login starts only when isAutoLogin is set; otherwise the filled form waits for
			// the user.
			if (this.activity.isAutoLogin) {
				this.activity.showAutoLoginView();
				this.activity.startAutoLogin();
			} else {
				this.activity.showLoginView();
			}
		} else {
			this.activity.showLoginView();
		}

		// The base onPostExecute is called here because this class's own onPostExecute only
		// delegates to this method.
		super.onPostExecute(info);
	}

	@Override
	protected RequestParams doInBackground(Void... params) {
		return this.fetchUserInfo(params);
	}

	@Override
	protected void onPostExecute(RequestParams info) {
		this.onUserInfoFetched(info);
	}
}
