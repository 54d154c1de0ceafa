/*
 * Robolectric tests of the splash that SDKManager opens for a new game, and of the update flow it
 * can lead to. The server from SdkTestBase publishes an update, and network fakes the connection
 * type. The splash then either finishes on its own or starts UpdateActivity with the version and
 * connection type. The update screen downloads the APK, shows progress, starts an install and
 * kills the process.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.SDKManager;
import com.game.sdk.SdkTestBase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

public class SplashUpdateTest extends SdkTestBase {
	/**
	 * The published APK's contents; the install test compares the downloaded file with these bytes
	 * one for one.
	 */
	private static final byte[] UPDATE = new byte[300000];

	private void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network at all.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The splash that the SDK opens over a new game, after it has had its time. */
	private SplashActivity splash() {
		Activity newGame = Robolectric.buildActivity(Activity.class).setup().get();
		// The true flag makes the SDK start its splash over this activity; the 2 s idle lets the
		// splash's timed work finish.
		SDKManager.getInstance(newGame, true);
		SplashActivity splash = started(newGame, SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return splash;
	}

	private UpdateActivity update(SplashActivity splash) {
		return started(splash, UpdateActivity.class);
	}

	@Test
	public void theSplashClosesWithoutANewerVersionOrANetwork() throws Exception {
		assertTrue(splash().isFinishing());
		// 0.9.5 does not count as newer, so the splash still closes without starting anything.
		server.publishUpdate("0.9.5", "game.apk", UPDATE);
		SplashActivity splash = splash();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Even with 2.0 published, having no network means no update screen opens.
		network(-1);
		server.publishUpdate("2.0", "game.apk", UPDATE);
		splash = splash();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aNewerVersionOnWifiOpensTheUpdateAndOnMobileDataAsksFirst() throws Exception {
		server.publishUpdate("1.0.1", "game.apk", UPDATE);
		network(ConnectivityManager.TYPE_WIFI);
		SplashActivity splash = splash();
		assertTrue(splash.isFinishing());
		UpdateActivity update = update(splash);
		assertEquals("wifi", update.getIntent().getStringExtra("type"));
		assertEquals("1.0.1", update.getIntent().getStringExtra("version"));

		network(ConnectivityManager.TYPE_MOBILE);
		update = update(splash());
		assertEquals("mobile", update.getIntent().getStringExtra("type"));
		// On mobile data, the update button first shows the data warning panel and hides the
		// update panel. tv_update confirms and brings the update panel back.
		click(update, "tv_update_btn");
		assertEquals(View.VISIBLE, view(update, "ll_mobile_update").getVisibility());
		assertEquals(View.GONE, view(update, "ll_game_update").getVisibility());
		click(update, "tv_update");
		assertEquals(View.VISIBLE, view(update, "ll_game_update").getVisibility());
	}

	private Intent installOf(UpdateActivity update) throws InterruptedException {
		// An array slot lets the polling lambda hand the intent out, since a lambda cannot assign
		// a local variable.
		Intent[] install = new Intent[1];
		waitFor(() -> {
			idle();
			install[0] = shadowOf(update).getNextStartedActivity();
			return install[0] != null;
		});
		return install[0];
	}

	@Test
	public void theDownloadShowsItsProgressAndEndsInTheInstall() throws Exception {
		server.publishUpdate("2.0", "game.apk", UPDATE);
		network(ConnectivityManager.TYPE_WIFI);
		UpdateActivity update = update(splash());
		click(update, "tv_update_btn");
		Intent install = installOf(update);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(UPDATE, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals("100%", ((TextView) view(update, "tv_update_rate")).getText().toString());
		assertEquals(100, ((ProgressBar) view(update, "pb_update")).getProgress());
		// After starting the installer, the update screen kills its own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aFailedDownloadIsRetried() throws Exception {
		server.publishUpdate("2.0", "game.apk", UPDATE);
		// The first two downloads fail, yet the install is still reached, so the screen retries.
		server.failNextDownloads(2);
		network(ConnectivityManager.TYPE_WIFI);
		UpdateActivity update = update(splash());
		click(update, "tv_update_btn");
		assertEquals(Intent.ACTION_VIEW, installOf(update).getAction());
	}

	@Test
	public void closingTheScreenDuringTheDownloadStopsIt() throws Exception {
		server.publishUpdate("2.0", "game.apk", UPDATE);
		network(ConnectivityManager.TYPE_WIFI);
		UpdateActivity update = update(splash());
		// performClick without idling starts the download and then closes the screen while the
		// download is still running.
		view(update, "tv_update_btn").performClick();
		click(update, "img_game_update_close");
		assertTrue(update.isFinishing());
		// A real pause gives the download thread time to continue; no install and no process kill
		// may follow.
		Thread.sleep(500);
		idle();
		assertNull(shadowOf(update).getNextStartedActivity());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
