/*
 * Shared fields for the SDK's panel classes; each subclass inflates view itself and sets how
 * clicks are handled.
 */
package com.game.sdk.pay;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The base of the SDK's screen views: the inflated view, and its clicks.
 */
public abstract class BaseView implements View.OnClickListener {
	protected View view;
	protected LayoutInflater inflater;
}
