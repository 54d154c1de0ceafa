/*
 * Tests of the CoolGame channel, selected through the ys plugin settings, with SdkServer running
 * and dave's account bound to the device id the test sets. The bridge starts SDK screens from
 * GameActivity. started picks the wanted screen from the recorded intents and builds it, and click
 * idles three seconds so server round trips finish. Login happens by itself on the quick login
 * screen once time passes, and payment goes through ChargeActivity using platform coins.
 */
package com.velvato.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.game.sdk.floatwindow.FloatWindowManager;
import com.game.sdk.pay.SdkActivity;
import com.game.sdk.server.SdkServer;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.MResource;
import com.velvato.game.sdks.GameSDKQuick;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The CoolGame channel, chosen through the YS SDK's parameters, from GameActivity and the bridge.
 */
public class CoolGameChannelTest extends GameTestBase {
	private static final String DEVICE = "5e1b2c3d4f5a6b7c";
	private static final String ROLE = "{\"roleId\":\"r1\",\"level\":12,\"diamond\":30,\"roleName\":\"Hero\","
			+ "\"guildName\":\"Guild\",\"vipLevel\":3,\"serverId\":\"s1\",\"serverName\":\"Server 1\"}";
	private static final String PAY = "{\"amount\":\"60\",\"serverId\":\"s1\",\"serverName\":\"Server 1\",\"roleId\":\"r1\","
			+ "\"roleName\":\"Hero\",\"roleLevel\":12,\"productName\":\"钻石\",\"productNum\":\"600\"}";
	private SdkServer server;

	@Before
	public void chooseCoolGame() throws Exception {
		// These settings pick the CoolGame user and pay plugins and turn off the channel exit.
		setting("ys.YS_USER_PLUGIN", "com.ys.sdk.CoolGameUser");
		setting("ys.YS_PAY_PLUGIN", "com.ys.sdk.CoolGamePay");
		setting("ys.YS_SDK_EXIT", "false");
		server = SdkServer.start();
		server.addAccount("dave", "pw", DEVICE);
		// AsyncTasks run inline on the calling thread, so server requests finish inside the idle
		// that triggers them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The device id matches dave's account, which is the account the quick login uses.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The SDK screen that the game started, created as Android would. */
	private static <T extends Activity> T started(Class<T> type) {
		Intent intent;
		// Skips intents for other screens until it reaches the wanted one.
		do {
			intent = shadowOf(GameActivity.This).getNextStartedActivity();
		} while (!intent.getComponent().getClassName().equals(type.getName()));
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static void waitAndIdle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static void click(Activity activity, String id) {
		activity.findViewById(MResource.getIdByName(activity, "id", id)).performClick();
		waitAndIdle();
	}

	/** Init, then the login screen logs the device's account in by itself. */
	private GameSDKQuick startAndLogIn() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.login();
		idle();
		SdkActivity login = started(SdkActivity.class);
		assertEquals(View.VISIBLE, login.findViewById(MResource.getIdByName(login, "id", "ll_quick_login")).getVisibility());
		// Waiting lets the quick login finish by itself.
		waitAndIdle();
		return bridge;
	}

	@Test
	public void initOpensTheSplashAndTheLoginReachesUnity() throws Exception {
		startAndLogIn();
		assertTrue(unityMessages().contains("SDKKitOnResponse: 1_success"));
		assertTrue(unityMessages(), unityMessages().matches("(?s).*SDKKitOnResponse: 2_\\d+_[0-9a-f-]{36}\\s.*"));
		assertTrue(server.isLoggedIn("dave"));
		// The splash was also started from the game.
		started(com.game.sdk.ui.SplashActivity.class);
	}

	@Test
	public void closingTheAutoLoginAtOnceLogsNobodyInAndLoginOpensTheScreenAgain() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.login();
		idle();
		// Closing the quick login before any waiting stops it before it logs anyone in.
		click(started(SdkActivity.class), "img_quick_close");
		assertFalse(server.isLoggedIn("dave"));
		assertFalse(unityMessages(), unityMessages().contains("SDKKitOnResponse: 2_"));
		bridge.login();
		idle();
		started(SdkActivity.class);
	}

	@Test
	public void payGoesThroughTheChargeScreenAndItsResultReachesThePayNotifier() throws Exception {
		GameSDKQuick bridge = startAndLogIn();
		bridge.enterScene(ROLE);
		bridge.pay(PAY);
		idle();
		// Closing the charge screen is reported as a failed payment.
		click(started(ChargeActivity.class), "img_pay_close");
		assertTrue(logged("Unity", "支付失败"));

		// An amount of 60 costs 6000 platform coins, so exactly 6000 pays the order and leaves 0.
		server.giveCoins("dave", "ptb", 6000);
		bridge.pay(PAY);
		idle();
		ChargeActivity charge = started(ChargeActivity.class);
		((ViewGroup) charge.findViewById(MResource.getIdByName(charge, "id", "ptb_check"))).getChildAt(0).performClick();
		waitAndIdle();
		click(charge, "tv_affirm_pay");
		assertTrue(logged("Unity", "支付成功"));
		assertEquals(0, server.coins("dave", "ptb"));
	}

	@Test
	public void payBeforeLoginTakesItsErrorPath() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.pay(PAY);
		idle();
		assertTrue(logged("Unity", "初始化失败:The sdk is not inited."));
	}

	@Test
	public void stopRemovesTheFloatIconResumeShowsItAndDestroyRecyclesTheSdk() throws Exception {
		startAndLogIn();
		int shown = WindowManagerGlobal.getInstance().getWindowViews().size();
		FloatWindowManager manager = FloatWindowManager.getInstance(GameActivity.This);
		// Stopping the game removes the float icon window; resuming adds it back.
		game.pause().stop();
		idle();
		assertEquals(shown - 1, WindowManagerGlobal.getInstance().getWindowViews().size());
		game.restart().start().resume();
		idle();
		assertEquals(shown, WindowManagerGlobal.getInstance().getWindowViews().size());
		// Destroying the game recycles the SDK, so the float manager is a new instance.
		game.pause().stop().destroy();
		idle();
		assertNotSame(manager, FloatWindowManager.getInstance(GameActivity.This));
		assertFalse(logged("Unity", "excetion"));
	}
}
