/*
 * Runs the login screen. onCreate inflates the layout and wires its buttons. On the first start,
 * by the isfirst_install_config preference, it runs InitConfigTask behind a loading dialog;
 * otherwise it goes straight to onConfigReady, which starts StoredAccountTask. showLoginView,
 * showAutoLoginView and startAutoLogin are package-visible so other classes here can switch the
 * two frames and start the delayed login on the main handler. login and RegisterView both end in
 * onLoginResult, which stores the account and tells the listener.
 */
package com.game.sdk.pay;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.db.dao.UserDao;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.RequestParams;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.ui.BaseActivity;
import com.game.sdk.ui.LoginClickListener;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;
import com.game.sdk.util.MResource;

/**
 * The login screen: the login form, or the auto-login view of the stored account, and the
 * registration view above them.
 */
public class SdkActivity extends BaseActivity {
	/** How long the auto-login view shows the stored account before it logs in. */
	static final long AUTO_LOGIN_DELAY = 2000L;
	/**
	 * Set in every onCreate and never cleared here, so it points to the latest login screen.
	 */
	static SdkActivity instance;
	/**
	 * Set by SDKManager.showLogin before the activity starts; login passes it to onLoginResult.
	 */
	public static OnLoginListener loginlistener;
	public View.OnClickListener onclick;
	View loadingLayout;
	SharedPreferences preferences;
	RequestParams userInfo;
	Dialog tipDialog;
	TextView userIdText;
	TextView tokenText;
	TextView welcomeText;
	boolean isAutoLogin;
	private View loginFrame;
	private View quickFrame;
	/**
	 * A main-looper handler, so autoLogin runs on the UI thread, where login reads the text
	 * fields.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable autoLogin = new Runnable() {
		@Override
		public void run() {
			login();
		}
	};

	/**
	 * Resolves a view id by resource name on every call.
	 */
	private int id(String name) {
		return MResource.getIdByName(this, "id", name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
		preferences = getSharedPreferences("sdk_config", MODE_PRIVATE);
		onclick = new LoginClickListener(this);
		View view = getLayoutInflater().inflate(MResource.getIdByName(this, "layout", "activity_login"), null);
		userIdText = (TextView) view.findViewById(id("et_username"));
		tokenText = (TextView) view.findViewById(id("et_pwd"));
		welcomeText = (TextView) view.findViewById(id("tv_welcome"));
		loginFrame = view.findViewById(id("ll_login_frame"));
		quickFrame = view.findViewById(id("ll_quick_login"));
		loadingLayout = view.findViewById(id("ll_loading"));
		for (String name : new String[] { "tv_telregister", "img_login_close", "img_quick_close", "btn_forget" }) {
			view.findViewById(id(name)).setOnClickListener(onclick);
		}
		view.findViewById(id("btn_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		view.findViewById(id("tv_cut_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching account stops the auto login and offers to log the stored account out.
				handler.removeCallbacks(autoLogin);
				userInfo = account(userIdText.getText().toString(), tokenText.getText().toString());
				new DelayNoticeTask(SdkActivity.this, true).execute(new Void[0]);
			}
		});
		pushView2Stack(view);
		// Defaults to true, so a device with no stored preference takes the config path first.
		if (preferences.getBoolean("isfirst_install_config", true)) {
			LoadingUtils.showLoading(this, getString(MResource.getIdByName(this, "string", "sdk_loading")));
			new InitConfigTask(this).execute(new Void[0]);
		} else {
			onConfigReady();
		}
	}

	void onConfigReady() {
		new StoredAccountTask(this).execute(new Void[0]);
	}

	void showLoginView() {
		loginFrame.setVisibility(View.VISIBLE);
		quickFrame.setVisibility(View.GONE);
	}

	void showAutoLoginView() {
		loginFrame.setVisibility(View.GONE);
		quickFrame.setVisibility(View.VISIBLE);
	}

	void startAutoLogin() {
		// Posts login 2000 ms later; a second call before it fires queues another run, since the
		// earlier one is not removed.
		handler.postDelayed(autoLogin, AUTO_LOGIN_DELAY);
	}

	/** The screen goes, and a pending auto login with it. */
	@Override
	public void finish() {
		// Removing the callback before finishing keeps a delayed login from firing on a closing
		// screen.
		handler.removeCallbacks(autoLogin);
		super.finish();
	}

	public void web(String title, String url) {
		Intent intent = new Intent(this, FloatWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	static RequestParams account(String name, String password) {
		RequestParams account = new RequestParams();
		// Only the name is trimmed, so " bob " becomes "bob" while spaces in a password are kept.
		account.userId = name.trim();
		account.sessionToken = password;
		// Needs SDKManager's constructor to have filled deviceInfo first; before that this throws
		// NullPointerException.
		account.deviceId = SDKService.deviceInfo.deviceId;
		return account;
	}

	private void login() {
		final RequestParams account = account(userIdText.getText().toString(), tokenText.getText().toString());
		if (TextUtils.isEmpty(account.userId) || TextUtils.isEmpty(account.sessionToken)) {
			// An empty field moves from the auto-login view back to the form, so the user can
			// type.
			showLoginView();
			Toast.makeText(this, MResource.getIdByName(this, "string", "sdk_input_account"), Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored before the request so onLoginResult, which reads userInfo, saves the same account
		// that was sent.
		userInfo = account;
		loadingLayout.setVisibility(View.VISIBLE);
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				return ApiClient.getInstance(SdkActivity.this).login(account.toJson().toString());
			}

			@Override
			protected void onPostExecute(ServerResponse response) {
				// The loading overlay is hidden here whatever the response status.
				loadingLayout.setVisibility(View.GONE);
				onLoginResult(response, loginlistener);
			}
		}.execute(new Void[0]);
	}

	/**
	 * The server's answer to a login or a registration of userInfo: the account is logged in and
	 * stored, or the server's text is shown and the screen stays.
	 */
	void onLoginResult(ServerResponse response, OnLoginListener listener) {
		// Only status 1 counts as success; any other status keeps the screen, returns to the form,
		// and shows the server's text, or the network-error string when that text is empty.
		if (response.status != 1) {
			showLoginView();
			String text = TextUtils.isEmpty(response.text)
					? getString(MResource.getIdByName(this, "string", "sdk_network_error")) : response.text;
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			return;
		}
		// The shared state and the device database are updated before the listener runs, so the
		// game can read SDKService inside loginSuccess.
		SDKService.userInfo = userInfo;
		// The response payload is kept as memKey.
		SDKService.memKey = response.payload;
		UserDao.getInstance(this).saveUser(userInfo.userId, userInfo.sessionToken);
		LogincallBack logInfo = new LogincallBack();
		logInfo.sign = response.sign;
		logInfo.logintime = response.timestamp;
		logInfo.username = response.message;
		listener.loginSuccess(logInfo);
		// finish also cancels any pending auto login.
		finish();
	}
}
