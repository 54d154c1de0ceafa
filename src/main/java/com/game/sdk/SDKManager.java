/*
 * Builds the SDK's shared state once per game context and opens the SDK's screens for login,
 * payment and the float icon. getInstance must run before anything else, because its constructor
 * reads the manifest metadata, fills SDKService's device fields from ANDROID_ID, prepares
 * ApiClient and the image loader, and builds options_head, all of which the screens read.
 * showLogin and showPay give their listener to the target activity through a static field before
 * starting it, so only one pending listener of each kind exists at a time. The float methods pass
 * this manager's context, which only takes effect when no FloatWindowManager exists yet.
 */
package com.game.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.floatwindow.FloatWindowManager;
import com.game.sdk.pay.ChargeView;
import com.game.sdk.pay.SdkActivity;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.SplashActivity;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.AppUtil;
import com.game.sdk.util.MResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The CoolGame SDK's entry: it sets the SDK up for the game and opens its screens.
 */
public class SDKManager {
	/**
	 * Replaced whenever getInstance sees a different Context object, so everything the constructor
	 * sets is rebuilt for each new context.
	 */
	private static SDKManager instance;
	/** How the SDK's screens show a game's or user's picture. */
	public static DisplayImageOptions options_head;
	private final Context context;

	private SDKManager(Context context) {
		this.context = context;
		AppUtil.applyMetaData(context);
		SDKService.deviceInfo = new SDKService.DeviceInfo();
		// The same ANDROID_ID value is copied into imei, deviceInfo.deviceId and
		// SDKService.deviceId; SdkActivity.account reads deviceInfo.deviceId and LogoutTask reads
		// SDKService.deviceId.
		SDKService.deviceInfo.imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SDKService.deviceInfo.deviceId = SDKService.deviceInfo.imei;
		SDKService.deviceId = SDKService.deviceInfo.imei;
		ApiClient.getInstance(context);
		// ImageLoader is a process-wide singleton, so a second context skips init and keeps the
		// first configuration.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// One drawable is shown while loading, for an empty URI and on failure, and loaded images
		// are cached in memory.
		int defaultIcon = MResource.getIdByName(context, "drawable", "default_icon");
		options_head = new DisplayImageOptions.Builder().showImageOnLoading(defaultIcon).showImageForEmptyUri(defaultIcon)
				.showImageOnFail(defaultIcon).cacheInMemory(true).build();
	}

	/**
	 * Sets the SDK up for the game; with isSplash it opens the splash screen, which checks for an
	 * update.
	 */
	public static SDKManager getInstance(Context context, boolean isSplash) {
		// This compares identity, so a different Context, even one of the same activity class,
		// rebuilds the whole state and, with isSplash, starts the splash again; the same context
		// returns the instance untouched and never reopens the splash.
		if (instance == null || instance.context != context) {
			instance = new SDKManager(context);
			if (isSplash) {
				context.startActivity(new Intent(context, SplashActivity.class));
			}
		}
		return instance;
	}

	/**
	 * Opens the login screen; with showQuickLogin the stored account logs in by itself.
	 */
	public void showLogin(Context context, boolean showQuickLogin, OnLoginListener listener) {
		// A second showLogin before the first screen answers replaces this listener, so only the
		// latest caller is told.
		SdkActivity.loginlistener = listener;
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("isAutoLogin", showQuickLogin);
		context.startActivity(intent);
	}

	/**
	 * Opens the charge screen for an order of money fen; the extension comes back as its attach.
	 */
	public void showPay(Context context, String roleId, String money, String serverId, String productName,
			String productDesc, String extension, OnPaymentListener listener) {
		ChargeActivity.paymentListener = listener;
		// A new payment: closing its screen unpaid is reported again.
		ChargeView.paid = false;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("roleid", roleId);
		intent.putExtra("serverid", serverId);
		// money must be a decimal integer string: anything else throws NumberFormatException here,
		// before the screen opens, and the activity receives it as an int extra.
		intent.putExtra("money", Integer.parseInt(money));
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("attach", extension);
		context.startActivity(intent);
	}

	public void showFloatView() {
		FloatWindowManager.getInstance(context).showFloat();
	}

	public void removeFloatView() {
		FloatWindowManager.getInstance(context).removeFloat();
	}

	/**
	 * Releases the float icon when the game goes.
	 */
	public void recycle() {
		FloatWindowManager.getInstance(context).recycle();
	}
}
