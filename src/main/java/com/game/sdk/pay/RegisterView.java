/*
 * Collects a new user name and password, sends them to ApiClient.registerNew on a background task,
 * and passes the response to SdkActivity.onLoginResult. A successful registration is therefore
 * stored and reported exactly as a login is. The register button is the only view whose clicks
 * reach this class's onClick; the back link and the close button go to whatever listener the
 * activity binds.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.RequestParams;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.MResource;

/**
 * Registration: a new account, which is then logged in as after a login.
 */
public class RegisterView extends BaseView {
	private final SdkActivity activity;
	private final OnLoginListener listener;
	private final TextView nameText;
	private final TextView passwordText;

	public RegisterView(SdkActivity activity, OnLoginListener listener) {
		this.activity = activity;
		this.listener = listener;
		inflater = LayoutInflater.from(activity);
		view = inflater.inflate(MResource.getIdByName(activity, "layout", "sdk_user_register"), null);
		nameText = (TextView) view.findViewById(MResource.getIdByName(activity, "id", "et_register_username"));
		passwordText = (TextView) view.findViewById(MResource.getIdByName(activity, "id", "et_register_pwd"));
		view.findViewById(MResource.getIdByName(activity, "id", "tv_userregister_register")).setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	/**
	 * The back link to the login form and the close button.
	 */
	public void bindClickListener(View.OnClickListener clickListener) {
		view.findViewById(MResource.getIdByName(activity, "id", "tv_userregister_login")).setOnClickListener(clickListener);
		view.findViewById(MResource.getIdByName(activity, "id", "img_close")).setOnClickListener(clickListener);
	}

	@Override
	public void onClick(View v) {
		// account trims the name but not the password, and adds the device id.
		final RequestParams account = SdkActivity.account(nameText.getText().toString(), passwordText.getText().toString());
		// A field that is empty, after the name is trimmed, stops here with a toast and sends no
		// request.
		if (TextUtils.isEmpty(account.userId) || TextUtils.isEmpty(account.sessionToken)) {
			Toast.makeText(activity, MResource.getIdByName(activity, "string", "sdk_input_account"), Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the request because onLoginResult reads activity.userInfo, not the response,
		// to decide what to store.
		activity.userInfo = account;
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				return ApiClient.getInstance(activity).registerNew(account.toJson().toString());
			}

			@Override
			protected void onPostExecute(ServerResponse response) {
				// The listener given at construction, not SdkActivity.loginlistener, receives
				// loginSuccess.
				activity.onLoginResult(response, listener);
			}
		}.execute(new Void[0]);
	}
}
