/*
 * Drives SdkActivity through its login, register, auto-login, close and switch-account paths
 * against the test server. Each test checks what the login listener heard, what UserDao stored,
 * the toasts shown and whether the server holds a session. openLogin asks SDKManager for the login
 * screen and builds the activity it starts. logIn types both fields and clicks login, which idles
 * the looper.
 */
package com.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.SDKManager;
import com.game.sdk.SDKService;
import com.game.sdk.SdkTestBase;
import com.game.sdk.db.dao.UserDao;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.util.ApiClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends SdkTestBase {

	private SdkActivity openLogin(boolean quickLogin) {
		SDKManager.getInstance(game, false).showLogin(game, quickLogin, loginListener);
		return started(game, SdkActivity.class);
	}

	private static void type(SdkActivity activity, String id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	private static void logIn(SdkActivity activity, String name, String password) {
		type(activity, "et_username", name);
		type(activity, "et_pwd", password);
		click(activity, "btn_login");
	}

	@Test
	public void loginGivesTheListenerTheAccountAndStoresIt() {
		server.addAccount("alice", "secret", "another device");
		SdkActivity activity = openLogin(false);
		logIn(activity, "alice", "secret");
		// The sign must be 32 lower-case hex digits and the time ten decimal digits.
		assertTrue(heard.toString(), heard.get(0).matches("login alice [0-9a-f]{32} \\d{10}"));
		assertEquals("alice", UserDao.getInstance(activity).getUser().userId);
		assertEquals("alice", SDKService.userInfo.userId);
		assertTrue(server.isLoggedIn("alice"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRefusedLoginShowsTheServersTextAndStays() {
		server.addAccount("alice", "secret", "another device");
		SdkActivity activity = openLogin(false);
		logIn(activity, "alice", "wrong");
		// A wrong password shows the server's text, and an empty one is refused with a different
		// toast before any request. Neither reaches the listener.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		logIn(activity, "alice", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void registerLogsTheNewAccountInAndItsBackLinkReturnsToLogin() {
		SdkActivity activity = openLogin(false);
		// tv_telregister opens the register view and tv_userregister_login goes back, so the login
		// button must be present again.
		click(activity, "tv_telregister");
		click(activity, "tv_userregister_login");
		assertNotNull(view(activity, "btn_login"));
		click(activity, "tv_telregister");
		type(activity, "et_register_username", "bob");
		type(activity, "et_register_pwd", "pw");
		click(activity, "tv_userregister_register");
		assertTrue(heard.toString(), heard.get(0).startsWith("login bob "));
		assertTrue(server.isLoggedIn("bob"));
		assertEquals("bob", UserDao.getInstance(activity).getUser().userId);

		// Registering the taken name again shows a toast and adds nothing to heard.
		activity = openLogin(false);
		click(activity, "tv_telregister");
		type(activity, "et_register_username", "bob");
		type(activity, "et_register_pwd", "other");
		click(activity, "tv_userregister_register");
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(1, heard.size());
	}

	@Test
	public void theFirstRunStoresTheDevicesAccountsWhichFillTheForm() {
		// The account is tied to this device's IMEI, which the first run fetches and stores before
		// it fills the form.
		server.addAccount("carol", "pw3", SDKService.deviceInfo.imei);
		SdkActivity activity = openLogin(false);
		assertEquals("carol", UserDao.getInstance(activity).getUser().userId);
		assertEquals("carol", ((TextView) view(activity, "et_username")).getText().toString());
		assertEquals("pw3", ((TextView) view(activity, "et_pwd")).getText().toString());
		assertEquals(View.VISIBLE, view(activity, "ll_login_frame").getVisibility());
		// The first-install flag is now false, so the fetch is marked as done.
		assertFalse(activity.preferences.getBoolean("isfirst_install_config", true));
	}

	@Test
	public void theAutoLoginViewLogsTheStoredAccountIn() {
		server.addAccount("carol", "pw3", SDKService.deviceInfo.imei);
		SdkActivity activity = openLogin(true);
		assertEquals(View.VISIBLE, view(activity, "ll_quick_login").getVisibility());
		assertEquals("carol,", ((TextView) view(activity, "tv_welcome")).getText().toString());
		assertTrue(heard.isEmpty());
		// Nothing is heard until the looper has run for AUTO_LOGIN_DELAY milliseconds, when the
		// delayed auto-login fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkActivity.AUTO_LOGIN_DELAY));
		assertTrue(heard.toString(), heard.get(0).startsWith("login carol "));
	}

	@Test
	public void closeButtonsAndForgotPassword() {
		SdkActivity activity = openLogin(false);
		click(activity, "btn_forget");
		Intent web = shadowOf(activity).getNextStartedActivity();
		// The forgot-password button opens FloatWebActivity and leaves the login screen open.
		assertEquals(FloatWebActivity.class.getName(), web.getComponent().getClassName());
		click(activity, "img_login_close");
		assertTrue(activity.isFinishing());
		// Closing the login screen reports error code 2. Closing the register view later finishes
		// without a second report, since heard still has one entry.
		assertEquals("[error 2]", heard.toString());

		activity = openLogin(false);
		click(activity, "tv_telregister");
		click(activity, "img_close");
		assertTrue(activity.isFinishing());
		assertEquals(1, heard.size());
	}

	@Test
	public void switchingAccountOffersToLogTheStoredAccountOut() throws Exception {
		server.addAccount("carol", "pw3", SDKService.deviceInfo.imei);
		SdkActivity activity = openLogin(true);
		// The switch link on the auto-login view shows a tip dialog. Cancel and close both dismiss
		// it, and neither gives carol a session.
		click(activity, "tv_cut_login");
		idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		tip.findViewById(activity.getResources().getIdentifier("tv_tip_cancel", "id", activity.getPackageName())).performClick();
		assertFalse(tip.isShowing());
		tip.show();
		tip.findViewById(activity.getResources().getIdentifier("iv_tip_close", "id", activity.getPackageName())).performClick();
		assertFalse(tip.isShowing());
		assertFalse(server.isLoggedIn("carol"));

		// Elsewhere carol's password is changed and she logs in with it: the stored one no longer holds.
		server.addAccount("carol", "new", "another device");
		// A direct ApiClient login with the new password gives carol a session on the server.
		ApiClient.getInstance(activity).login(SdkActivity.account("carol", "new").toJson().toString());
		click(activity, "tv_cut_login");
		idle();
		tip = ShadowDialog.getLatestDialog();
		// Confirming works in the background, so waitFor polls until the session ends. No listener
		// call may result.
		tip.findViewById(activity.getResources().getIdentifier("tv_tip_confirm", "id", activity.getPackageName())).performClick();
		waitFor(() -> !server.isLoggedIn("carol"));
		assertFalse(server.isLoggedIn("carol"));
		assertTrue(heard.isEmpty());
	}
}
