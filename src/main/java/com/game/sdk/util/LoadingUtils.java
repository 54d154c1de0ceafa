/*
 * Holds at most one progress dialog in a static field. showLoading closes any earlier dialog
 * before showing the new one, and dismiss closes it and clears the field, so isShowing then
 * returns false.
 */
package com.game.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The SDK's one loading dialog.
 */
public class LoadingUtils {
	private static ProgressDialog loading;

	public static void showLoading(Context context, String text) {
		dismiss();
		loading = ProgressDialog.show(context, null, text);
	}

	public static boolean isShowing() {
		return loading != null && loading.isShowing();
	}

	public static void dismiss() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	/**
	 * A turn a second, for a loading image.
	 */
	public static Animation getLoadingAnimation() {
		// The pivot is half the view's own width and height, so the image spins about its centre.
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		return animation;
	}
}
