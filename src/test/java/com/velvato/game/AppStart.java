package com.velvato.game;

import com.velvato.game.sdks.GameSDKQuick;

import org.junit.Test;

/**
 * The app's start (see README): Robolectric launches the manifest's launcher activity under the
 * Application class, which goes on to GameActivity. Then this does Unity's part: the calls the
 * game's C# makes on the bridge. Every message Unity receives is printed.
 */
public class AppStart extends GameTestBase {

	@Test
	public void start() throws Exception {
		GameSDKQuick bridge = startGame();
		bridge.init();
		idle();
		bridge.login();
		idle();
		bridge.enterScene("{\"roleId\":\"1001\",\"level\":12,\"diamond\":30,\"roleName\":\"Hero\","
				+ "\"guildName\":\"Guild\",\"vipLevel\":3,\"serverId\":\"1\",\"serverName\":\"Server 1\"}");
		idle();
		bridge.pay("{\"amount\":\"6\",\"serverId\":\"1\",\"serverName\":\"Server 1\",\"roleId\":\"1001\","
				+ "\"roleName\":\"Hero\",\"roleLevel\":12,\"productName\":\"钻石\",\"productNum\":\"60\"}");
		idle();
		bridge.extFunc("exit", "");
		System.out.println(idleTrappingExit() ? "the channel's exit ended the process" : "the game ended");
	}
}
