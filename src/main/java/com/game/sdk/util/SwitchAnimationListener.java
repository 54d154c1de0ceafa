/*
 * Finishes a cursor slide. When the animation ends, it writes the cursor's final edges into the
 * SwitchView and posts SWITCH, so SwitchHandler lays the cursor out there and applies any state
 * change.
 */
package com.game.sdk.util;

import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
    final SwitchView switchView;
    final int offset;

    SwitchAnimationListener(SwitchView switchView, int offset) {
        this.switchView = switchView;
        this.offset = offset;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Left slides move by the offset startSlide computed; right slides snap straight to the
        // right bound minus margin, keeping the cursor's width.
        if (switchView.slideDirection == SwitchView.DIRECTION_LEFT) {
            switchView.cursorLeft -= offset;
            switchView.cursorRight = switchView.cursorLeft + switchView.cursor.getWidth();
        } else {
            switchView.cursorRight = switchView.rightBound - switchView.margin;
            switchView.cursorLeft = switchView.cursorRight - switchView.cursor.getWidth();
        }
        switchView.handler.sendEmptyMessageDelayed(SwitchView.SWITCH, 5);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
