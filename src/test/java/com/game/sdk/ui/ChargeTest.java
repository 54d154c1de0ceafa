/*
 * Robolectric tests of the SDK's charge screen, driven through SDKManager.showPay with alice
 * logged in against the server from SdkTestBase. Each test seeds balances, opens a ChargeActivity
 * from the started intent, flips the coin switches or picks a channel, and confirms. Payment
 * outcomes land in the shared heard list through paymentListener, as "paid <money>" or "error
 * <code>". Amounts are in hundredths: a money of 1000 shows as ¥10.00, and 300 platform coins show
 * as 3.00. Channel screens are built from the intent the charge screen starts, because Robolectric
 * only records that intent.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.game.sdk.SDKManager;
import com.game.sdk.SdkTestBase;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.floatwindow.FloatWebActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChargeTest extends SdkTestBase {
	/**
	 * Records each outcome as text, so tests can compare the whole sequence at once, e.g. "[error
	 * 1, paid 1000]".
	 */
	private final OnPaymentListener paymentListener = new OnPaymentListener() {
		@Override
		public void paymentSuccess(PaymentCallbackInfo payInfo) {
			heard.add("paid " + payInfo.money);
		}

		@Override
		public void paymentError(PaymentErrorMsg errMsg) {
			heard.add("error " + errMsg.code);
		}
	};

	@Before
	public void logInAlice() {
		server.addAccount("alice", "pw", "another device");
		logIn("alice", "pw");
		// Empties heard after login, so it holds only what the payment listener adds during the
		// test.
		heard.clear();
	}

	private ChargeActivity openCharge(int money) {
		SDKManager.getInstance(game, false).showPay(game, "r1", String.valueOf(money), "s1", "永世魂域", "600钻石", "ext",
				paymentListener);
		// showPay only starts an intent; started builds the ChargeActivity from it.
		return started(game, ChargeActivity.class);
	}

	private static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	private static View coinSwitch(Activity activity, String id) {
		// The part of a switch that takes clicks is its first child, not the container that the id
		// names.
		return ((ViewGroup) view(activity, id)).getChildAt(0);
	}

	private static void toggle(Activity activity, String id) {
		coinSwitch(activity, id).performClick();
		// Gives the main looper 500 ms, so the work posted by the click has run before the test
		// reads the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private <T extends Activity> T payWith(Activity charge, Class<T> type) {
		click(charge, "tv_affirm_pay");
		Intent intent = shadowOf(charge).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Creates the payment screen from the recorded intent, as the system would, then idles so
		// its start-up work finishes.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void showPayOpensTheChargeScreenWithTheOrderAndBothBalances() throws Exception {
		server.giveCoins("alice", "ptb", 300);
		server.giveCoins("alice", "yxb", 500);
		ChargeActivity charge = openCharge(1000);
		assertEquals("游戏名称：永世魂域", text(charge, "tv_pay_gamename"));
		assertEquals("商品名称：600钻石", text(charge, "tv_pay_procuctname"));
		assertEquals("订单金额：¥10.00", text(charge, "tv_pay_ordermoney"));
		assertEquals("平台币：3.00", text(charge, "ptb_value"));
		assertEquals("游戏币：5.00", text(charge, "yxb_value"));
		assertEquals(View.VISIBLE, view(charge, "ll_pay_content").getVisibility());
	}

	@Test
	public void theCoinSwitchesRecomputeWhatIsDueAndHowItIsPaid() throws Exception {
		server.giveCoins("alice", "ptb", 1200);
		server.giveCoins("alice", "yxb", 500);
		ChargeActivity charge = openCharge(1000);
		// With 500 game coins against 1000, 500 remains due: the screen shows ¥5.00, and payment
		// still goes through alipay.
		toggle(charge, "yxb_check");
		View cursor = coinSwitch(charge, "yxb_check").findViewById(charge.getResources().getIdentifier("iv_switch_cursor", "id", charge.getPackageName()));
		cursor.requestLayout();
		idle();
		// After a fresh layout, the cursor's right edge meets its parent's width, which means the
		// switch has slid to its on position.
		assertEquals(((View) cursor.getParent()).getWidth(), cursor.getRight());
		assertEquals("支付金额： ¥5.00", text(charge, "tv_pay_value"));
		assertEquals("alipay", charge.chargeView.payType);
		toggle(charge, "yxb_check");
		// Platform coins alone, 1200 against 1000, cover the order. Nothing is due, payType
		// becomes money, the shown balance drops to 1200 - 1000 = 200, and the game-coin switch is
		// locked.
		toggle(charge, "ptb_check");
		assertEquals("支付金额： ¥0.00", text(charge, "tv_pay_value"));
		assertEquals("money", charge.chargeView.payType);
		assertEquals("平台币：2.00", text(charge, "ptb_value"));
		assertFalse(coinSwitch(charge, "yxb_check").isClickable());
		assertEquals(View.GONE, view(charge, "alipay_selected").getVisibility());
		// While coins pay everything, choosing a channel leaves payType at money.
		click(charge, "weixin_layout");
		assertEquals("money", charge.chargeView.payType);
		// Switching platform coins off restores the full balance, alipay and the game-coin switch.
		toggle(charge, "ptb_check");
		assertEquals("平台币：12.00", text(charge, "ptb_value"));
		assertEquals("alipay", charge.chargeView.payType);
		assertTrue(coinSwitch(charge, "yxb_check").isClickable());
		click(charge, "weixin_layout");
		assertEquals(View.GONE, view(charge, "alipay_selected").getVisibility());
		assertEquals(View.VISIBLE, view(charge, "weixin_selected").getVisibility());
	}

	@Test
	public void coinsThatCoverThePricePayAndARefusalShowsTheFailDialog() throws Exception {
		// A German default locale writes decimals with a comma, so the amounts must survive a
		// locale that does not use a dot.
		Locale.setDefault(Locale.GERMANY);
		server.giveCoins("alice", "ptb", 1200);
		ChargeActivity first = openCharge(1000);
		// Both screens open while 1200 coins remain, so the second still offers a balance that the
		// first payment then spends.
		ChargeActivity second = openCharge(1000);
		toggle(first, "ptb_check");
		click(first, "tv_affirm_pay");
		assertEquals("[paid 1000]", heard.toString());
		assertTrue(first.isFinishing());
		// 1200 - 1000 = 200 coins are left on the server.
		assertEquals(200, server.coins("alice", "ptb"));

		toggle(second, "ptb_check");
		// The server refuses the second order for lack of coins. The fail dialog appears, and the
		// balance stays at 200.
		click(second, "tv_affirm_pay");
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		fail.findViewById(second.getResources().getIdentifier("tv_contact_server", "id", second.getPackageName())).performClick();
		assertEquals(FloatWebActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertTrue(second.isFinishing());
		assertEquals(200, server.coins("alice", "ptb"));

		ChargeActivity third = openCharge(100);
		toggle(third, "ptb_check");
		// The balance falls to 200 - 150 = 50 after the screen was loaded, below the price of 100,
		// so the server refuses this order too.
		server.giveCoins("alice", "ptb", -150);
		click(third, "tv_affirm_pay");
		fail = ShadowDialog.getLatestDialog();
		fail.findViewById(third.getResources().getIdentifier("iv_pay_fail_close", "id", third.getPackageName())).performClick();
		assertFalse(fail.isShowing());
		assertTrue(third.isFinishing());
		// Neither refusal reached the listener: heard still holds only the first payment.
		assertEquals(1, heard.size());
	}

	@Test
	public void alipayPaysWhatTheCoinsLeaveAndIsUnpaidUnlessAlipayAnswersPaid() throws Exception {
		server.giveCoins("alice", "ptb", 300);
		server.giveCoins("alice", "yxb", 500);
		ChargeActivity charge = openCharge(1000);
		toggle(charge, "ptb_check");
		// 300 + 500 coins against 1000 leave 200 for Alipay, and both coin amounts travel to
		// AlipayActivity.
		toggle(charge, "yxb_check");
		AlipayActivity alipay = payWith(charge, AlipayActivity.class);
		assertEquals(300, alipay.ptbAmount);
		assertEquals(500, alipay.yxbAmount);
		// The Alipay answer comes back asynchronously, so the looper is idled until the listener
		// hears something.
		waitFor(() -> {
			idle();
			return !heard.isEmpty();
		});
		assertEquals("[error 1]", heard.toString());
		assertTrue(alipay.isFinishing());
		assertTrue(charge.isFinishing());

		// PayTask answers unpaid by default, which gives error 1; this call makes the next answer
		// paid.
		PayTask.answerNextPaid();
		alipay = payWith(openCharge(1000), AlipayActivity.class);
		waitFor(() -> {
			idle();
			return heard.size() > 1;
		});
		assertEquals("[error 1, paid 1000]", heard.toString());
	}

	@Test
	public void nowPayTakesTheServersAnswer() throws Exception {
		ChargeActivity charge = openCharge(600);
		// With no coins, choosing weixin_layout sets payType to nowpay.
		click(charge, "weixin_layout");
		assertEquals("nowpay", charge.chargeView.payType);
		payWith(charge, NowPayActivity.class);
		assertEquals("[error 1]", heard.toString());
		assertTrue(charge.isFinishing());
		// The result follows the server's order status: unpaid by default, and paid after this
		// call.
		server.answerNextOrderPaid();
		charge = openCharge(600);
		click(charge, "weixin_layout");
		payWith(charge, NowPayActivity.class);
		assertEquals("[error 1, paid 600]", heard.toString());
	}

	@Test
	public void closingBeforePayingIsAnErrorWithCode2() {
		ChargeActivity charge = openCharge(600);
		// Closing without paying reports code 2, distinct from the 1 of a failed payment.
		click(charge, "img_pay_close");
		assertTrue(charge.isFinishing());
		assertEquals("[error 2]", heard.toString());
	}
}
