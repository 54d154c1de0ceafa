/*
 * Robolectric tests of the user centre and the screens it opens, with alice logged in against the
 * server from SdkTestBase. A new UserCenterActivity loads the account from the server each time it
 * is built, so tests change server data first and then open a fresh centre. Screens are followed
 * by taking the intent a click started and building that activity from it. Back buttons finish
 * only their own screen, while close buttons also finish every screen beneath. The float icon test
 * covers the window the SDK adds over the game and how long its manager lives.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.SDKManager;
import com.game.sdk.SdkTestBase;
import com.game.sdk.domain.UserRecordItem;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.floatwindow.FloatWindowManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends SdkTestBase {

	@Before
	public void logInAlice() {
		server.addAccount("alice", "pw", "another device");
		logIn("alice", "pw");
	}

	private UserCenterActivity openUserCentre() {
		return Robolectric.buildActivity(UserCenterActivity.class).setup().get();
	}

	private static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/**
	 * Clicks the view, checks that the started intent names type, builds the screen from that
	 * intent, and idles so its server data has arrived.
	 */
	private static <T extends Activity> T open(Activity from, String id, Class<T> type) {
		click(from, id);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void theFloatIconShowsAndGoesAndItsTapOpensTheUserCentre() {
		SDKManager sdk = SDKManager.getInstance(game, false);
		// Counting window views before and after shows that the float icon is exactly one added
		// window.
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		int before = views.size();
		sdk.showFloatView();
		views = WindowManagerGlobal.getInstance().getWindowViews();
		assertEquals(before + 1, views.size());
		View icon = views.get(views.size() - 1);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		// Tapping the icon opens the user centre from the game.
		assertEquals(UserCenterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		FloatWindowManager.getInstance(game).hideFloat();
		assertEquals(View.GONE, icon.getVisibility());
		// Removing the view drops the window count back. recycle then discards the manager, so
		// getInstance builds a new one.
		sdk.removeFloatView();
		idle();
		assertEquals(before, WindowManagerGlobal.getInstance().getWindowViews().size());
		FloatWindowManager manager = FloatWindowManager.getInstance(game);
		sdk.recycle();
		assertNotSame(manager, FloatWindowManager.getInstance(game));
	}

	@Test
	public void theUserCentreShowsTheAccount() throws Exception {
		server.giveCoins("alice", "yxb", 30);
		UserCenterActivity centre = openUserCentre();
		assertEquals("alice", text(centre, "tv_usercenter_username"));
		// Game coins appear here unscaled: 30 given shows as 30.
		assertEquals("专用积分：30", text(centre, "tv_usercenter_store"));
		ImageView email = (ImageView) view(centre, "iv_bind_eamil");
		// The email icon is drawn from the unbind drawable until the server has an email for the
		// account.
		assertEquals(centre.getResources().getIdentifier("unbind", "drawable", centre.getPackageName()),
				shadowOf(email.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, view(centre, "ll_notice").getVisibility());

		server.setEmail("alice", "alice@example.org");
		server.publishNotice("开服公告", "新服开启");
		centre = openUserCentre();
		assertEquals(centre.getResources().getIdentifier("bind", "drawable", centre.getPackageName()),
				shadowOf(((ImageView) view(centre, "iv_bind_eamil")).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, view(centre, "ll_notice").getVisibility());
	}

	@Test
	public void aServerErrorShowsAToast() {
		// An unknown user id makes the server answer with an error, which the centre shows as a
		// toast.
		com.game.sdk.SDKService.userInfo.userId = "nobody";
		openUserCentre();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNoticeScreenShowsTheNoticeAndGoesBackOrCloses() throws Exception {
		server.publishNotice("开服公告", "新服开启");
		UserCenterActivity centre = openUserCentre();
		NoticeActivity notice = open(centre, "ll_notice", NoticeActivity.class);
		assertEquals("开服公告", text(notice, "tv_notice_title"));
		assertEquals("新服开启", text(notice, "tv_notice_content"));
		// Back finishes only the notice; the close icon used below also finishes the centre.
		click(notice, "ll_record_back");
		assertTrue(notice.isFinishing());
		assertFalse(centre.isFinishing());
		notice = open(centre, "ll_notice", NoticeActivity.class);
		click(notice, "iv_record_close");
		assertTrue(notice.isFinishing());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void myPropertyListsTheWealthAndLinksToTheCoinRecord() throws Exception {
		server.giveCoins("alice", "ptb", 12);
		UserCenterActivity centre = openUserCentre();
		MyPropertyActivity property = open(centre, "rl_username", MyPropertyActivity.class);
		ListAdapter grid = ((MyGridView) view(property, "gv_myscroe")).getAdapter();
		assertEquals(2, grid.getCount());
		// The first grid entry is the platform coins, shown as given: 12.
		assertEquals("{name=平台币, value=12}", grid.getItem(0).toString());
		ListAdapter records = ((ListView) view(property, "lv_myscroe")).getAdapter();
		assertEquals(1, records.getCount());
		// The single record is the 12-coin grant.
		assertTrue(records.getItem(0).toString().contains("充值"));
		// Both constructors of MyNoFocusListView are checked the same way.
		for (ListView list : new ListView[] { new MyNoFocusListView(property), new MyNoFocusListView(property, null, 0) }) {
			list.setAdapter(records);
			property.addContentView(list, new ViewGroup.LayoutParams(400, 400));
			idle();
			list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			// A press at y 10 followed by a move to y 200 is intercepted by the list, so the list
			// takes the vertical drag.
			assertTrue(list.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0)));
		}
		YXBRecordActivity record = open(property, "tv_game_record", YXBRecordActivity.class);
		// The record screen is told that it was opened from the property screen.
		assertEquals("property", record.source);
		click(property, "ll_back");
		assertTrue(property.isFinishing());
		property = open(centre, "rl_username", MyPropertyActivity.class);
		// Close finishes the property screen and the centre beneath it.
		click(property, "iv_game_close");
		assertTrue(property.isFinishing());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void theCoinRecordLoadsPageAfterPageAndLinksToThePlatformCoinRecord() throws Exception {
		for (int i = 1; i <= 25; i++) {
			// Grants of 1 to 25 coins sum to 25 × 26 / 2 = 325.
			server.giveCoins("alice", "yxb", i);
		}
		server.giveCoins("alice", "ptb", 6);
		UserCenterActivity centre = openUserCentre();
		YXBRecordActivity record = open(centre, "rl_pay_record", YXBRecordActivity.class);
		ListView list = (ListView) view(record, "lv_yxb_record");
		// Each round scrolls to the last row and lets the list fetch and add the next page; five
		// rounds load all 25 records.
		for (int i = 0; i < 5; i++) {
			list.setSelection(list.getCount() - 1);
			shadowOf(list).populateItems();
			idle();
		}
		ListAdapter rows = list.getAdapter();
		// The adapter holds one header row, the 25 records and one trailing row.
		assertEquals(1 + 25 + 1, rows.getCount());
		UserRecordItem header = (UserRecordItem) rows.getItem(0);
		assertEquals("类型 积分 时间", header.getTypeName() + " " + header.getAmount() + " " + header.getTime());
		// Records come newest first: the 25-coin grant heads the list and the 1-coin grant ends
		// it.
		assertEquals("25", ((UserRecordItem) rows.getItem(1)).getAmount());
		assertEquals("1", ((UserRecordItem) rows.getItem(25)).getAmount());
		assertEquals("可用积分：325", text(record, "tv_game_store"));

		PTBRecordActivity platform = open(record, "tv_yxb_record", PTBRecordActivity.class);
		// The platform-coin record lists the single 6-coin grant.
		assertEquals(1, ((ListView) view(platform, "lv_notice_record")).getAdapter().getCount());
		click(platform, "tv_notice_back");
		assertTrue(platform.isFinishing());
		platform = open(record, "tv_yxb_record", PTBRecordActivity.class);
		// Close here finishes the platform record, the coin record and the centre.
		click(platform, "img_notice_close");
		assertTrue(platform.isFinishing());
		assertTrue(record.isFinishing());
		assertTrue(centre.isFinishing());

		record = open(openUserCentre(), "rl_pay_record", YXBRecordActivity.class);
		click(record, "ll_yxb_back");
		assertTrue(record.isFinishing());
	}

	@Test
	public void accountPagesOpenWithSignedAuthParametersAndExitCloses() {
		UserCenterActivity centre = openUserCentre();
		for (String id : new String[] { "rl_bind_email", "rl_modify_pwd", "rl_bind_phone" }) {
			click(centre, id);
			Intent web = shadowOf(centre).getNextStartedActivity();
			assertEquals(id, FloatWebActivity.class.getName(), web.getComponent().getClassName());
			// Each page URL carries the game and app ids, the user name, the agent, a ten-digit
			// login time and a 32-hex-digit sign.
			assertTrue(id, web.getStringExtra("url").matches(
					"\\?gameid=2001&username=alice&appid=1001&agent=default&logintime=\\d{10}&sign=[0-9a-f]{32}"));
		}
		// Both rl_exit and img_del finish the centre.
		click(centre, "rl_exit");
		assertTrue(centre.isFinishing());
		centre = openUserCentre();
		click(centre, "img_del");
		assertTrue(centre.isFinishing());
	}
}
