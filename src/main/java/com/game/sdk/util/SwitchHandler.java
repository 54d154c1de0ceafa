/*
 * Handles SWITCH on the thread that created it. It places the cursor at the edges left by the
 * touch and animation code. Only when changing is set does it flip on, repaint the track, move the
 * cursor's alignment rule to the new side and notify the listener.
 */
package com.game.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class SwitchHandler extends Handler {
    final SwitchView switchView;

    SwitchHandler(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case SwitchView.SWITCH:
            switchView.cursor.layout(switchView.cursorLeft, switchView.cursorTop,
                    switchView.cursorRight, switchView.cursorBottom);
            // changing is false when the slide ends on the side it started from, so the cursor
            // just snaps back with no callback.
            if (switchView.changing) {
                switchView.on = !switchView.on;
                switchView.updateBackground();
                // the cursor keeps to its new side when the switch is laid out again
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) switchView.cursor.getLayoutParams();
                lp.removeRule(switchView.on ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(switchView.on ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                if (switchView.listener != null) {
                    switchView.listener.onSwitch(switchView.on);
                }
            }
            break;
        default:
            break;
    }
    }
}
