/*
 * Runs the whole game start once, from launch through init, login, entering a scene, a payment and
 * exit, printing what happens instead of asserting. SdkServer runs for the whole run and is
 * stopped in finally even if a step throws.
 */
package com.velvato.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.sdk.server.SdkServer;
import com.velvato.game.sdks.GameSDKQuick;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (see README): Robolectric launches the manifest's launcher activity under the
 * Application class, which goes on to GameActivity. Then this does Unity's part: the calls the
 * game's C# makes on the bridge. Every message Unity receives is printed, and so is every SDK
 * screen that the game opens. The SDK server stand-in runs for the CoolGame channel.
 */
public class AppStart extends GameTestBase {

	/** Lets the app work for a while, as the device would between two calls of the game. */
	private void settle() throws Exception {
		// Ten rounds of a real 100 ms sleep plus 500 ms of looper time let background threads
		// answer and the main thread handle their results.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// Every screen the game started is built from its intent, so its own start-up runs;
		// screens that those screens start in turn are not followed.
		for (Intent screen; (screen = shadowOf(GameActivity.This).getNextStartedActivity()) != null; ) {
			System.out.println("screen opened: " + screen.getComponent().getClassName());
			Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
					.setup();
		}
	}

	@Test
	public void start() throws Exception {
		SdkServer server = SdkServer.start();
		try {
			GameSDKQuick bridge = startGame();
			bridge.init();
			settle();
			bridge.login();
			settle();
			bridge.enterScene("{\"roleId\":\"1001\",\"level\":12,\"diamond\":30,\"roleName\":\"Hero\","
					+ "\"guildName\":\"Guild\",\"vipLevel\":3,\"serverId\":\"1\",\"serverName\":\"Server 1\"}");
			settle();
			bridge.pay("{\"amount\":\"6\",\"serverId\":\"1\",\"serverName\":\"Server 1\",\"roleId\":\"1001\","
					+ "\"roleName\":\"Hero\",\"roleLevel\":12,\"productName\":\"钻石\",\"productNum\":\"60\"}");
			settle();
			bridge.extFunc("exit", "");
			// idleTrappingExit reports whether the channel's exit tried to end the process.
			System.out.println(idleTrappingExit() ? "the channel's exit ended the process" : "the game ended");
		} finally {
			server.stop();
		}
	}
}
