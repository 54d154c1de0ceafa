/*
 * Lets the user drag the switch cursor sideways within the track. When the finger lifts or the
 * gesture is cancelled, it hands the final position to SwitchView.settle. All positions are
 * written into SwitchView's shared cursor fields, which settle and startSlide read afterwards.
 */
package com.game.sdk.util;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
    final SwitchView switchView;
    int downX;

    SwitchTouchListener(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When locked, events are ignored but still consumed, since true is returned.
        if (!this.switchView.locked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    switchView.cursorLeft = v.getLeft();
                    switchView.cursorTop = v.getTop();
                    switchView.cursorRight = v.getRight();
                    switchView.cursorBottom = v.getBottom();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The shift is measured from the previous event, because downX is reset after
                    // each move. For example, moves to raw x 105 and then 108 after a down at 100
                    // shift the cursor by 5 and then 3.
                    int deltaX = (int) event.getRawX() - downX;
                    switchView.cursorLeft = v.getLeft() + deltaX;
                    switchView.cursorRight = v.getRight() + deltaX;
                    // Clamps the cursor to the track inset by margin while keeping its width. The
                    // right clamp runs second, so it wins if the two overlap.
                    if (switchView.cursorLeft <= switchView.leftBound + switchView.margin) {
                        switchView.cursorLeft = switchView.leftBound + switchView.margin;
                        switchView.cursorRight = switchView.cursorLeft + v.getWidth();
                    }
                    if (switchView.cursorRight >= switchView.rightBound - switchView.margin) {
                        switchView.cursorRight = switchView.rightBound - switchView.margin;
                        switchView.cursorLeft = switchView.cursorRight - v.getWidth();
                    }
                    v.layout(switchView.cursorLeft, switchView.cursorTop, switchView.cursorRight,
                            switchView.cursorBottom);

                    downX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:

                    switchView.settle();

                    break;
                case MotionEvent.ACTION_CANCEL:

                    switchView.settle();
                    break;
            }
        }
        return true;
    }
}
