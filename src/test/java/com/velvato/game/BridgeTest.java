/*
 * Tests of the GameSDKQuick bridge, which carries the calls the game makes to the channel classes,
 * using scripted answers from AnFengPaySDK. Each test starts the game through GameTestBase and
 * adjusts settings before or after the start. It then checks the messages the bridge sends back
 * and the lines logged under the "AnFengPaySDK" and "Unity" tags. Most results arrive through
 * posted work, so assertions follow idle().
 */
package com.velvato.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.anfeng.pay.AnFengPaySDK;
import com.quicksdk.apiadapter.yongshihuyu.PayAdapter;
import com.quicksdk.apiadapter.yongshihuyu.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.velvato.game.sdks.GameSDKQuick;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BridgeTest extends GameTestBase {
	private static final String ROLE = "{\"roleId\":\"r1\",\"level\":12,\"diamond\":30,\"roleName\":\"Hero\","
			+ "\"guildName\":\"Guild\",\"vipLevel\":3,\"serverId\":\"s1\",\"serverName\":\"Server 1\"}";
	private static final String PAY = "{\"amount\":\"60\",\"serverId\":\"s1\",\"serverName\":\"Server 1\",\"roleId\":\"r1\","
			+ "\"roleName\":\"Hero\",\"roleLevel\":12,\"productName\":\"钻石\",\"productNum\":\"600\"}";

	private static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the number of occurrences, including one at the very end. Note that part is read as a
		// regex.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void initSendsOneSuccessOnceTheChannelInitHasAnswered() throws Exception {
		GameSDKQuick bridge = startGame();
		bridge.init();
		// The success answer is posted rather than sent inside init, and it is sent exactly once.
		assertFalse(unityMessages().contains("1_success"));
		idle();
		assertEquals(1, count(unityMessages(), "SDKKitOnResponse: 1_success"));
	}

	@Test
	public void channelType14InitialisesInInit2AndInitOnlyCompletes() throws Exception {
		setting("quicksdk.channel_type", "14");
		GameSDKQuick bridge = startGame();
		// With channel type 14, AnFeng is initialised when the game starts. init then only reports
		// success, without a second AnFeng init.
		assertTrue(logged("AnFengPaySDK", "init CPInfo YOUR_ANFENG_APP_KEY"));
		assertFalse(unityMessages().contains("1_success"));
		bridge.init();
		idle();
		assertEquals(1, count(unityMessages(), "SDKKitOnResponse: 1_success"));
		assertEquals(1, count(logText("AnFengPaySDK"), "init CPInfo"));
	}

	@Test
	public void aChannelTypeWithoutChannelNameShowsTheErrorAndConfirmClosesTheGame() throws Exception {
		// An empty channel name shows an error dialog whose confirm button finishes GameActivity.
		setting("quicksdk.yaogame_channelName", "");
		startGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(GameActivity.This.isFinishing());
	}

	@Test
	public void loginGoesThroughAnFengAndTheTokenCheckToUnity() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.login();
		idle();
		// A login answer has the form 2_<digits>_<36 hex and dash characters>.
		assertTrue(unityMessages(), unityMessages().matches("(?s).*SDKKitOnResponse: 2_\\d+_[0-9a-f-]{36}\\s.*"));
		assertTrue(logged("Unity", "登陆成功"));
	}

	@Test
	public void loginFailureAndCancelReachTheLoginNotifier() throws Exception {
		GameSDKQuick bridge = startAndInit();
		AnFengPaySDK.getInstance().answerNextLogin(AnFengPaySDK.LOGIN_FAILURE);
		bridge.login();
		idle();
		assertTrue(logged("Unity", "登陆失败"));
		AnFengPaySDK.getInstance().answerNextLogin(AnFengPaySDK.LOGIN_CANCEL);
		bridge.auth("any");
		idle();
		assertTrue(logged("Unity", "取消登陆"));
		// Neither failure nor cancel sends a login answer.
		assertFalse(unityMessages().contains("2_"));
	}

	@Test
	public void roleReportsReachAnFengAndAMissingKeyIsOnlyLogged() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.enterScene(ROLE);
		idle();
		assertTrue(logged("AnFengPaySDK", "setRoleData r1 Hero 12 s1 Server 1"));
		bridge.createRole("{\"roleId\":\"r2\",\"serverId\":\"s2\",\"roleName\":\"New\",\"serverName\":\"Server 2\"}");
		idle();
		// createRole without a level reports level 1.
		assertTrue(logged("AnFengPaySDK", "setRoleData r2 New 1 s2 Server 2"));
		bridge.roleUpgrade(ROLE.replace("\"level\":12", "\"level\":13"));
		idle();
		assertTrue(logged("AnFengPaySDK", "setRoleData r1 Hero 13 s1 Server 1"));
		bridge.enterScene("{\"roleId\":\"r3\"}");
		idle();
		// A role that lacks its keys is logged as an exception and never passed to AnFeng.
		assertTrue(logged("Unity", "enterScene excetion"));
		assertFalse(logged("AnFengPaySDK", "r3"));
	}

	@Test
	public void payIsUnpaidByDefaultAndPaidWhenAnFengAnswersPaid() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		GameSDKQuick bridge = startAndInit();
		bridge.login();
		idle();
		bridge.enterScene(ROLE);
		bridge.pay(PAY);
		idle();
		// Under a German locale, the amount 60 still reaches AnFeng as 60.00, with a dot.
		assertTrue(logged("AnFengPaySDK", " 60.00 永世魂域 600钻石"));
		assertTrue(logged("Unity", "支付失败"));
		assertFalse(logged("Unity", "支付成功"));
		// AnFeng answers unpaid by default; this call makes the next payment paid.
		AnFengPaySDK.getInstance().answerNextPayPaid();
		bridge.pay(PAY);
		idle();
		assertTrue(logged("Unity", "支付成功"));
	}

	@Test
	public void payBeforeLoginIsRefusedByTheChannel() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.pay(PAY);
		idle();
		// Before login, the channel never calls AnFeng's pay and reports the failure through the
		// init error text.
		assertFalse(logged("AnFengPaySDK", "anFanPay"));
		assertTrue(logged("Unity", "初始化失败:The sdk is not inited."));
	}

	@Test
	public void aNonNumericRoleLevelFailsThePay() throws Exception {
		startAndInit();
		GameRoleInfo role = new GameRoleInfo();
		// A role level that is not a number makes the pay fail, and the failure names the order's
		// cpOrderID.
		role.setGameUserLevel("ten");
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp1");
		order.setGoodsName("钻石");
		order.setCount(1);
		PayAdapter.getInstance().pay(GameActivity.This, "sdk1", "6", order, role);
		assertTrue(logged("Unity", "支付失败:pay failed,cpOrderID:cp1"));
	}

	@Test
	public void exitGoesThroughAnFengWhichEndsTheProcess() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.extFunc("exit", "");
		assertTrue(GameActivity.This.isFinishing());
		assertTrue(idleTrappingExit());
	}

	@Test
	public void quitGameUsesTheChannelExitOnlyWhenTheChannelShowsItsDialog() throws Exception {
		GameSDKQuick bridge = startAndInit();
		bridge.quitGame();
		// With the default exit setting, the channel's exit ends the process. With ys.YS_SDK_EXIT
		// set to false, quitGame finishes the activity instead.
		assertTrue(idleTrappingExit());

		setting("ys.YS_SDK_EXIT", "false");
		bridge = startAndInit();
		bridge.quitGame();
		assertTrue(GameActivity.This.isFinishing());
		assertFalse(idleTrappingExit());
	}

	@Test
	public void logoutSucceedsAtOnceAndUnityHearsOfIt() throws Exception {
		startAndInit();
		UserAdapter.getInstance().logout(GameActivity.This);
		// Logout answers 3_success at once, with no idle needed.
		assertTrue(unityMessages().contains("SDKKitOnResponse: 3_success"));
	}

	@Test
	public void sdkTypeIsTheConfiguredChannelElseTheDefaultOfTheGameType() throws Exception {
		GameSDKQuick bridge = startGame();
		assertEquals("000201", bridge.getSdkType());
		// Settings changed after start change the answer, so the type is read on each call;
		// without a channel name, the game type decides it.
		setting("quicksdk.yaogame_channelName", "");
		assertEquals("000200", bridge.getSdkType());
		PackageInfo info = shadowOf(GameActivity.This.getPackageManager())
				.getInternalMutablePackageInfo(GameActivity.This.getPackageName());
		info.applicationInfo.metaData.putString("game_type", "2");
		// Setting game_type 2 in the meta-data gives 000300 when no channel name is set.
		assertEquals("000300", bridge.getSdkType());
	}

	@Test
	public void extendSupportsNoUserCenter() throws Exception {
		startGame();
		assertEquals("false", GameSDKQuick.IsSupportUsercenter());
	}
}
