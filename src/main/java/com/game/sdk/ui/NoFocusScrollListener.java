/*
 * Claims a scroll gesture only when it moves at least as far vertically as horizontally; for
 * example, distanceY 5 with distanceX 8 returns false.
 */
package com.game.sdk.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * MyNoFocusListView的手势识别类
 *
 */
class NoFocusScrollListener extends GestureDetector.SimpleOnGestureListener {

	final MyNoFocusListView listView;

	NoFocusScrollListener(MyNoFocusListView listView){
		this.listView = listView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}
	
}
