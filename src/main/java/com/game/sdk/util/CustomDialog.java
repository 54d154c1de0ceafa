/*
 * Wraps a view in a Dialog with the given theme and sets the content in the constructor, so the
 * dialog is ready to show.
 */
package com.game.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows the given view in the given style.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View content, int themeResId) {
		super(context, themeResId);
		setContentView(content);
	}
}
