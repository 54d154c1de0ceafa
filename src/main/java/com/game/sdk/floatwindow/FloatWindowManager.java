/*
 * Keeps one floating icon over the game window and opens the user centre when it is tapped. The
 * icon is inflated and added to the window manager of the first context given on the first
 * showFloat; later showFloat and hideFloat calls only toggle its visibility. removeFloat detaches
 * it so the next showFloat inflates a fresh one, and recycle also drops the singleton so the next
 * getInstance takes a new context.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.ui.UserCenterActivity;
import com.game.sdk.util.MResource;

/**
 * The SDK's float icon over the game; a tap on it opens the user centre.
 */
public class FloatWindowManager {
	private static FloatWindowManager instance;
	private final Context context;
	private final WindowManager windowManager;
	private View floatView;

	private FloatWindowManager(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * The context is ignored after the first call; only recycle lets a new one in.
	 */
	public static FloatWindowManager getInstance(Context context) {
		if (instance == null) {
			instance = new FloatWindowManager(context);
		}
		return instance;
	}

	public void showFloat() {
		if (floatView == null) {
			floatView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "float_layout"), null);
			floatView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserCenterActivity.class);
					// Starting an activity from a context that is not an activity needs
					// FLAG_ACTIVITY_NEW_TASK; an activity context starts it in its own task.
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
			});
			// TYPE_APPLICATION attaches the icon to the app's own window, and FLAG_NOT_FOCUSABLE
			// leaves key input with the game; gravity pins it to the top-left corner.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.START | Gravity.TOP;
			windowManager.addView(floatView, params);
		}
		floatView.setVisibility(View.VISIBLE);
	}

	public void hideFloat() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	/**
	 * Setting floatView to null is what lets showFloat add a new view later; a second call does
	 * nothing.
	 */
	public void removeFloat() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * Removes the icon and lets the manager go.
	 */
	public void recycle() {
		removeFloat();
		instance = null;
	}
}
