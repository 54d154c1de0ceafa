package com.game.sdk.util;

import android.os.Handler;
import android.os.Message;

class SwitchHandler extends Handler {
    final com.game.sdk.util.SwitchView switchView;

    SwitchHandler(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case SwitchView.SWITCH:
            switchView.cursor.layout(switchView.cursorLeft, switchView.cursorTop,
                    switchView.cursorRight, switchView.cursorBottom);
            if (switchView.changing) {
                switchView.on = !switchView.on;
                switchView.updateBackground();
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
