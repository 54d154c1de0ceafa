/*
 * Boots the app in Robolectric the way a device would and hands each test the SDK bridge to drive.
 * Each test starts from a cleared float window and YS activity callback, with System.out copied
 * into a buffer that tests read back as what Unity received. After each test, restore() puts the
 * console back and removes any JVM properties set through setting(). The helpers run the main
 * looper, catch System.exit, and read Robolectric's log by tag.
 */
package com.velvato.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.consdk.YSSDK;
import com.game.sdk.floatwindow.FloatWindowManager;
import com.velvato.game.sdks.GameSDKManager;
import com.velvato.game.sdks.GameSDKQuick;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does (the manifest's launcher, then the activity it starts) and does
 * Unity's part: calls on the bridge, and the messages Unity receives (printed by the UnityPlayer
 * stand-in, captured here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Holds every byte printed during one test; unityMessages() decodes it with the platform's
	 * default charset.
	 */
	protected final ByteArrayOutputStream unity = new ByteArrayOutputStream();
	/**
	 * Lists the keys given to setting(), so that restore() can clear them and one test's overrides
	 * never reach the next; a key set twice is simply cleared twice.
	 */
	private final List<String> settings = new ArrayList<String>();
	/**
	 * Holds the console stream as it was before the test, so that write() can still echo to it and
	 * restore() can put it back.
	 */
	private PrintStream out;
	protected ActivityController<? extends android.app.Activity> game;

	@Before
	public void captureUnity() {
		// As in a new process: no float icon, and no plugin listening to the game's activity yet.
		FloatWindowManager.getInstance(RuntimeEnvironment.getApplication()).recycle();
		YSSDK.getInstance().setActivityCallback(null);
		out = System.out;
		// Sends each byte both to the buffer and to the console; autoflush is on, so every println
		// reaches the console at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				unity.write(b);
				out.write(b);
			}
		}, true));
	}

	@After
	public void restore() {
		System.setOut(out);
		for (String key : settings)
			System.clearProperty(key);
	}

	/** A JVM property that overrides a key of the shipped config, for this test only. */
	protected void setting(String key, String value) {
		settings.add(key);
		System.setProperty(key, value);
	}

	protected GameSDKQuick startGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() creates, starts and resumes the launcher activity; the looper then runs 2 s of
		// virtual time, so any start it posts with a delay within that window fires. If nothing
		// has started by then, next is null and the following line throws NullPointerException.
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Pops the first intent that Robolectric recorded as passed to startActivity.
		Intent next = shadowOf(app).getNextStartedActivity();
		game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
		idle();
		// Works only while GameSDKManager holds the Quick bridge; any other SDK object makes this
		// cast throw ClassCastException.
		return (GameSDKQuick) GameSDKManager.getSDK();
	}

	protected GameSDKQuick startAndInit() throws Exception {
		GameSDKQuick bridge = startGame();
		// init() must come after startGame(), because it acts on the game activity's bridge;
		// idle() then runs what init posted before the test goes on.
		bridge.init();
		idle();
		return bridge;
	}

	protected static void idle() {
		// Runs every main-looper task that is due now, without moving the virtual clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper where a step ends the process; returns whether System.exit was called. */
	protected static boolean idleTrappingExit() {
		// Allows every permission and refuses only exit, so a System.exit reached inside idle()
		// surfaces as a SecurityException here instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			idle();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			// Runs whether idle() returned or threw, so code after this call can exit normally
			// again.
			System.setSecurityManager(null);
		}
	}

	protected String unityMessages() {
		return unity.toString();
	}

	/**
	 * Joins all messages ShadowLog recorded under the tag, one per line; a tag with no entries
	 * gives an empty string.
	 */
	protected static String logText(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	protected static boolean logged(String tag, String text) {
		// Checks against the joined text, so a match may also span two messages joined by '\n'.
		return logText(tag).contains(text);
	}
}
