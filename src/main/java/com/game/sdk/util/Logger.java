/*
 * Writes debug messages to logcat under the tag "sdk".
 */
package com.game.sdk.util;

import android.util.Log;

public class Logger {

	public static void msg(String msg) {
		Log.d("sdk", msg);
	}
}
