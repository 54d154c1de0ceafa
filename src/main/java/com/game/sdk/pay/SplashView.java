/*
 * Builds the splash layout once and keeps its picture matched to the screen's orientation. The
 * constructor inflates the layout, finds the image and applies the current orientation, and
 * onOrientationChanged can be called again later to swap the picture.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.game.sdk.util.MResource;

/**
 * The splash screen's picture, in the shape of the screen.
 */
public class SplashView extends BaseView {
	private final Context context;
	private final ImageView image;

	public SplashView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(MResource.getIdByName(context, "layout", "sdk_splash"), null);
		image = (ImageView) view.findViewById(MResource.getIdByName(context, "id", "iv_splash"));
		// This runs last because onOrientationChanged reads image and context, which must already
		// be set.
		onOrientationChanged(context.getResources().getConfiguration().orientation);
	}

	public View getView() {
		return view;
	}

	public void onOrientationChanged(int orientation) {
		image.setImageResource(MResource.getIdByName(context, "drawable",
				orientation == Configuration.ORIENTATION_LANDSCAPE ? "start_img_l" : "start_img"));
	}

	@Override
	public void onClick(View v) {
	}
}
