/*
 * Stores itself in the static This, then gets a bridge from GameSDKManager in onCreate. It
 * forwards every later lifecycle call, activity result and new intent to that bridge, each after
 * the superclass call. getMetaValue reads the manifest's application meta-data through This, so it
 * works only once onCreate has run.
 */
package com.velvato.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velvato.game.sdks.GameSDKInterface;
import com.velvato.game.sdks.GameSDKManager;

/**
 * The game's activity. It hands its lifecycle to the SDK bridge that GameSDKManager creates.
 */
public class GameActivity extends Activity {

	public static Activity This;
	private GameSDKInterface sdk;

	/**
	 * A value of the application's meta-data, as text; "" when the key is absent.
	 */
	public static String getMetaValue(String key)
	{
		try {
			ApplicationInfo info = This.getPackageManager().getApplicationInfo(This.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing key both give null here, which becomes "".
			// A numeric value comes back as its decimal text.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		This = this;
		// This is already set here, so bridge methods such as quitGame can reach the activity
		// through it.
		sdk = GameSDKManager.createSDK();
		sdk.init2(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.restart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdk.destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}
}
