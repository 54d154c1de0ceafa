/*
 * One shared map from a name to an activity. A screen registers itself with addActivity, and
 * another screen can later finish it by that name with removeActivity.
 */
package com.game.sdk.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's open screens by name, so that one screen can close another.
 */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(String name, Activity activity) {
		// A second add under the same name replaces the first, which this map then can no longer
		// close.
		activities.put(name, activity);
	}

	/**
	 * Closes the screen of that name, if it is open.
	 */
	public void removeActivity(String name) {
		Activity activity = activities.remove(name);
		if (activity != null) {
			activity.finish();
		}
	}
}
