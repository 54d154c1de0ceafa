/*
 * Checks that launching the app ends on GameActivity with a bridge, and that starting the game has
 * already registered QuickSDK's init and exit notifiers before init is called.
 */
package com.velvato.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quicksdk.QuickSDK;
import com.velvato.game.sdks.GameSDKQuick;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void launcherSplashGoesOnToGameActivityWhoseInit2RegistersTheNotifiers() throws Exception {
		GameSDKQuick bridge = startGame();
		assertTrue(GameActivity.This instanceof GameActivity);
		assertNotNull(bridge);
		assertNotNull(QuickSDK.getInstance().getInitNotifier());
		assertNotNull(QuickSDK.getInstance().getExitNotifier());
	}
}
