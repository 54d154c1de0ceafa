/*
 * A GridView that ignores the height limit from its parent and measures every row, so it shows all
 * items at once instead of scrolling on its own.
 */
package com.game.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}
	public MyGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }
	// Let the grid take the full height of its content, e.g. inside a scroll view
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two bits
		// hold the mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
