/*
 * Receives the new on state each time a SwitchView actually flips.
 */
package com.game.sdk.util;

public interface OnSwitchListener {

    /**
     * on状态回调
     */
    void onSwitch(boolean on);
}
