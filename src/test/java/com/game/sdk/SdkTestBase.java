/*
 * Gives each test a fresh server and game activity. startSdk starts the server, makes AsyncTasks
 * run inline, builds the activity, sets the device id and creates the SDKManager; stopServer
 * recycles the manager and then stops the server. Every login callback is appended to heard as
 * text, which the tests compare. The helpers find views by resource name, click, follow started
 * intents and drain the main looper.
 */
package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.server.SdkServer;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The CoolGame SDK set up over a game activity, with the SDK's server stand-in on 127.0.0.1.
 * AsyncTasks run their background part at once, and their results on the next idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected SdkServer server;
	protected Activity game;
	protected final List<String> heard = new ArrayList<String>();
	protected final OnLoginListener loginListener = new OnLoginListener() {
		@Override
		public void loginSuccess(LogincallBack logInfo) {
			// Recorded as "login <name> <sign> <time>", which the tests match with patterns.
			heard.add("login " + logInfo.username + " " + logInfo.sign + " " + logInfo.logintime);
		}

		@Override
		public void loginError(LoginErrorMsg errMsg) {
			heard.add("error " + errMsg.code);
		}
	};

	@Before
	public void startSdk() throws Exception {
		server = SdkServer.start();
		// This must come before any SDK call that starts an AsyncTask, so that the task's
		// background work runs on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The device id is put in place before SDKManager.getInstance, so the SDK finds it from
		// its first call.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		SDKManager.getInstance(game, false);
	}

	@After
	public void stopServer() {
		SDKManager.getInstance(game, false).recycle();
		server.stop();
	}

	/** Logs the account in through the login screen. */
	protected void logIn(String name, String password) {
		SDKManager.getInstance(game, false).showLogin(game, false, loginListener);
		Activity login = started(game, com.game.sdk.pay.SdkActivity.class);
		((TextView) view(login, "et_username")).setText(name);
		((TextView) view(login, "et_pwd")).setText(password);
		click(login, "btn_login");
	}

	/** The activity that the last one started, created as Android would. */
	protected <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// setup() runs create, start and resume, and idle() then delivers anything posted during
		// them, such as a finished AsyncTask's result.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View view(Activity activity, String id) {
		return activity.findViewById(MResource.getIdByName(activity, "id", id));
	}

	protected static void click(Activity activity, String id) {
		view(activity, id).performClick();
		idle();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms for at most 100 tries, about 5 seconds, and returns quietly on
		// timeout, so the caller must assert the condition itself.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}
}
