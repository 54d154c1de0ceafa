package com.game.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.pay.SdkActivity;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.AppUtil;

/**
 * The CoolGame SDK's entry: it sets the SDK up for the game and opens its screens.
 */
public class SDKManager {
	private static SDKManager instance;
	private final Context context;

	private SDKManager(Context context) {
		this.context = context;
		AppUtil.applyMetaData(context);
		SDKService.deviceInfo = new SDKService.DeviceInfo();
		SDKService.deviceInfo.imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SDKService.deviceInfo.deviceId = SDKService.deviceInfo.imei;
		SDKService.deviceId = SDKService.deviceInfo.imei;
		ApiClient.getInstance(context);
	}

	public static SDKManager getInstance(Context context, boolean isSplash) {
		if (instance == null || instance.context != context) {
			instance = new SDKManager(context);
		}
		return instance;
	}

	/**
	 * Opens the login screen; with showQuickLogin the stored account logs in by itself.
	 */
	public void showLogin(Context context, boolean showQuickLogin, OnLoginListener listener) {
		SdkActivity.loginlistener = listener;
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("isAutoLogin", showQuickLogin);
		context.startActivity(intent);
	}
}
