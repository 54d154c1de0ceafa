/*
 * Stores the activity passed to onCreate for resource lookups. It forwards resume, stop and
 * destroy to YSSDK's shared instance, and those methods ignore their activity argument.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import android.app.Activity;

import com.consdk.YSSDK;

/**
 * The activity lifecycle that QuickSDK hands this channel, passed on to YSSDK, and resource ids
 * by name in the app's package.
 */
public class ActivityAdapter {
	public static String TAG = "yongshihuyu";
	private static Activity activity;

	public static int getResId(String name, String type) {
		// onCreate must have run first, since this reads the stored activity. A missing name gives
		// 0.
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	public static void onCreate(Activity activity) {
		ActivityAdapter.activity = activity;
	}

	public static void onResume(Activity activity) {
		YSSDK.getInstance().onResume();
	}

	public static void onStop(Activity activity) {
		YSSDK.getInstance().onStop();
	}

	public static void onDestroy(Activity activity) {
		YSSDK.getInstance().onDestroy();
	}
}
