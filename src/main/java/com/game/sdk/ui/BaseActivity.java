/*
 * Keeps a stack of content views. pushView2Stack shows the new top, and popViewFromStack shows the
 * one beneath or finishes the activity when none is left.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.view.View;

import java.util.Stack;

/**
 * A screen that shows a stack of views: the top one is shown, and the screen closes when its
 * last view goes.
 */
public class BaseActivity extends Activity {
	private final Stack<View> views = new Stack<View>();

	public void pushView2Stack(View view) {
		views.push(view);
		setContentView(view);
	}

	public void popViewFromStack() {
		views.pop();
		if (views.isEmpty()) {
			finish();
		} else {
			setContentView(views.peek());
		}
	}

	/**
	 * Whether the view shown is the first one.
	 */
	public boolean isTop() {
		// True with one view or none. After pushing login and then register, the size is 2 and
		// this is false.
		return views.size() <= 1;
	}
}
