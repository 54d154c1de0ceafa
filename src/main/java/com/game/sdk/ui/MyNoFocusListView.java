/*
 * A ListView whose touch interception must also pass a GestureDetector driven by
 * NoFocusScrollListener; each constructor builds its own detector.
 */
package com.game.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyNoFocusListView extends ListView {

	View.OnTouchListener mGestureListener;
	private  GestureDetector mGestureDetector;  
	
	public MyNoFocusListView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(new NoFocusScrollListener(this));
	}

	public MyNoFocusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new NoFocusScrollListener(this));
		 // Only the XML constructor clears the fading edge.
		 this.setFadingEdgeLength(0);
	}

	public MyNoFocusListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(new NoFocusScrollListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector sees only the events the ListView itself would
		// intercept, and interception happens only when both calls return true.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	

}
