/*
 * Drives QuickSDK for the game: init2 registers the notifiers that receive init, login, logout,
 * pay and exit results, and then the remaining methods start SDK actions. Login and logout results
 * go on to HaoyueUtils, and an exit result finishes GameActivity. Startup needs both init2 and
 * init; whichever completes second sends "1_success" to Unity, and the channel type decides which
 * of the two calls Sdk.init. enterScene and roleUpgrade cache VIP level, guild name and balance in
 * fields that pay reuses for its role info. Activity lifecycle, activity results and new intents
 * are forwarded to Sdk unchanged.
 */
package com.velvato.game.sdks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velvato.game.GameActivity;
import com.velvato.game.HaoyueUtils;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKQuick extends GameSDKInterface{

	public boolean bInstallingPlugin = false; 
	private boolean _inited = false;
	private boolean _inited2 = false;
	private String myUserId;
	private String tempProductName;
	private int balance = 0;
	private String guildName = "";
	private int vipLevel = 0;
	/**
	 * Returns the first argument unless it is null or empty, otherwise the second; pay passes
	 * goodsCode and the amount, so an order without goodsCode and with amount "6" gets goods ID
	 * "6".
	 */
	private String GetGoodsID(String serverId, String diam)
	{
		if (serverId == null || serverId.equals(""))
			return diam;
		return serverId;
	}
	/**
	 * Chooses the product code passed to Sdk.init by game_type; getProductKey below switches on
	 * the same test, so code and key always come as a matching pair.
	 */
	private String getProductCode()
	{
		String key = "YOUR_PRODUCT_CODE";
		if (isQuick2())
			key = "YOUR_PRODUCT_CODE_2";
		Log.e("Unity","getProductCode");
		return key;
	}
	private String getProductKey()
	{
		String key = "YOUR_PRODUCT_KEY";
		if (isQuick2())
			key = "YOUR_PRODUCT_KEY_2";
		Log.e("Unity","getProductKey");
		return key;
	}
	
	/**
	 * Checks SDK function 102, the same one userCenter calls, and returns the answer as the string
	 * "true" or "false" rather than a boolean.
	 */
	public static String IsSupportUsercenter()
	{
		HaoyueUtils.logUnity("IsSupportUsercenter");
		if( Extend.getInstance().isFunctionSupported(102))
			return "true";
		else
			return "false";
	}
	
	/**
	 * Compares the meta-data value game_type with "2"; true selects the second product code and
	 * key, and the default channel 000300 in getSdkType.
	 */
	private boolean isQuick2()
	{
		return GameActivity.getMetaValue("game_type").equals("2");
	}
	
	/**
	 * Both login and auth start the SDK login through here, on the UI thread; the result arrives
	 * in the LoginNotifier set in init2.
	 */
	private void loginOnUiThread() {
		GameActivity.This.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.e("Unity", "login after");
				User.getInstance().login(GameActivity.This);			
			}
		});
	
	}
	/**
	 * 初始化 SDK 回调
	 */
	public void init2(Bundle savedInstanceState)
	{
		Log.e("Unity","init2 now");
		// Startup stops when the channel type is non-zero but the SDK type is one of the two codes
		// getSdkType falls back to when yaogame_channelName is unset; no notifiers are registered,
		// and the dialog's button finishes GameActivity.
		int platformType = Extend.getInstance().getChannelType();
		String sdktype = GameSDKManager.getSDKType();
		if ((platformType != 0) && (sdktype == "000200" || sdktype == "000300"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.This);  
			builder.setTitle("提示");  
			builder.setMessage("渠道号yaogame_channelName 配置有误"); 
			
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					GameActivity.This.finish();
				}
			});
			builder.show();
			return ;
		}
		// Registers the notifiers first, then calls Sdk.onCreate, and for channel type 14 also
		// Sdk.init, which init skips for that type.
		GameActivity.This.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				QuickSDK.getInstance().setIsLandScape(true).setInitNotifier(new InitNotifier() {
					@Override
					public void onSuccess() {
						Log.e("Unity", "初始化成功");
						// Pairs with _inited set in init: Unity gets "1_success" from whichever of
						// the two sees the other flag already set, so either call order works.
						_inited2 = true;
						if (_inited)
						{
							UnityPlayer.UnitySendMessage("driver", "SDKKitOnResponse", "1_success");  
						}
					}

					@Override
					public void onFailed(String msg, String code) {
						Log.e("Unity", "初始化失败:" + msg);
					}
				}).setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						// A null userInfo is ignored; otherwise the UID and token go to
						// HaoyueUtils.unitySendLoginInfo, while failures and cancels are only
						// logged.
						if (userInfo != null) {
							String userID = userInfo.getUID();
							String sign = userInfo.getToken();
							Log.e("Unity", "登陆成功" + "\n\r" + 
									"UserID:  " + userID + "\n\r" + 
									"UserName:  " + userInfo.getUserName());
							HaoyueUtils.unitySendLoginInfo(userID, sign);
						}
					}

					@Override
					public void onFailed(String msg, String code) {
						Log.e("Unity", "登陆失败:" + msg);
					}

					@Override
					public void onCancel() {
						Log.e("Unity", "取消登陆");
					}
				}).setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						Log.e("Unity", "退出登陆成功");
						// A logout made on the SDK side is passed on to HaoyueUtils.logout.
						HaoyueUtils.logout();
					}

					@Override
					public void onFailed(String msg, String code) {
						Log.e("Unity", "退出登陆失败:" + msg);
					}
				}).setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
						// Pay outcomes are only logged; none of these callbacks sends anything
						// back to Unity.
						Log.e("Unity", "支付成功，sdkOrderID:" + sdkOrderId + ",cpOrderID:" + cpOrderId);
					}

					@Override
					public void onFailed(String cpOrderId, String msg, String trace) {
						Log.e("Unity", "支付失败" + ":pay failed,cpOrderID:" + cpOrderId + ",message:" + msg);
					}

					@Override
					public void onCancel(String cpOrderId) {
						Log.e("Unity", "支付取消，cpOrderID:" + cpOrderId);
					}
				}).setExitNotifier(new ExitNotifier() {
					@Override
					public void onSuccess() {
						// Reached when Sdk.exit, called from quitGame or extFunc("exit"),
						// succeeds.
						GameActivity.This.finish();
					}

					@Override
					public void onFailed(String msg, String code) {
						Log.e("Unity", "退出失败：" + msg);
					}
				});
				

				//调用不同渠道初始化方法
				
				Sdk.getInstance().onCreate(GameActivity.This);
				Log.e("Unity","init2 sdktype:" + GameSDKManager.getSDKType());
				if ( Extend.getInstance().getChannelType() == 14)	//百度渠道在此初始化
				{
					Log.e("Unity","init2 baidu init");
					Sdk.getInstance().init(GameActivity.This, getProductCode(), getProductKey());
				}
				
			}
		});

	}
	/**
	 * 初始化
	 */
	public void init()
	{
		Log.d("Unity","init now");
		GameActivity.This.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				_inited = true;
				if (_inited2)
				{
					UnityPlayer.UnitySendMessage("driver", "SDKKitOnResponse", "1_success");  
				}
				
				// For channel type 14, Sdk.init already ran inside init2, so it is skipped here to
				// avoid initialising twice.
				if (Extend.getInstance().getChannelType() != 14)	//百度渠道在 init2 中初始化
				{
					Sdk.getInstance().init(GameActivity.This, getProductCode(), getProductKey());
				}
			}
		});
	}
	/**
	 * 登录
	 */
	public void login(){
		Log.i("Unity","login now");
		loginOnUiThread();
	}
	
	/**
	 * 退出游戏
	 */
	public void quitGame()
	{
		Log.e("Unity", "quitGame");
		// When the SDK shows its own exit dialog, exiting goes through Sdk.exit and its
		// ExitNotifier; otherwise the base class handles quitting.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			GameActivity.This.runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					Sdk.getInstance().exit(GameActivity.This);
				}
			});			
		} else {
			super.quitGame();
		}		
	}
	public void auth(String type)
	{
		// type is ignored, so auth behaves the same as login.
		loginOnUiThread();
	}
	public void setUid(String uid)
	{
		// myUserId is read only by the createRole and roleUpgrade log lines.
		myUserId = uid;
	}
	
	public void enterScene(String paramsStr)
	{		
		try {
			JSONObject obj = new JSONObject(paramsStr);
			String roleId = obj.getString("roleId");
			int roleLevel = obj.getInt("level");
			// balance, guildName and vipLevel are kept in fields because roleUpgrade and pay reuse
			// them; any missing key throws JSONException, which is logged and skips the report.
			balance = obj.getInt("diamond");
			String roleName = obj.getString("roleName");
			guildName = obj.getString("guildName");
			vipLevel = obj.getInt("vipLevel");
			String serverId = obj.getString("serverId");
			String serverName = obj.getString("serverName");
			Log.e("Unity","enterScene:" + roleId + " " + roleLevel+ " " + roleName+ " " + guildName+ " " + vipLevel+ " " + serverId+ " " + serverName+ " " + balance);
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(serverId);
			gameRoleInfo.setServerName(serverName);
			gameRoleInfo.setGameRoleName(roleName);
			gameRoleInfo.setGameRoleID(roleId);
			gameRoleInfo.setGameUserLevel(String.valueOf(roleLevel));
			gameRoleInfo.setVipLevel(String.valueOf(vipLevel));
			gameRoleInfo.setGameBalance(String.valueOf(balance));
			gameRoleInfo.setPartyName(guildName);
			//该 方 法 用 于 在 进 入 游 戏 或 游 戏 角 色 等 级 发 生 变 化 时 调 用 ,
			User.getInstance().setGameRoleInfo(GameActivity.This, gameRoleInfo, false);			
		} catch (JSONException e) {
			Log.e("Unity","enterScene excetion:" + paramsStr);
		}
		
	}
	public void createRole(String paramsStr)
	{		
		try {
			JSONObject obj = new JSONObject(paramsStr);
			String roleId = obj.getString("roleId");
			String serverId = obj.getString("serverId");
			String roleName = obj.getString("roleName");
			String serverName = obj.getString("serverName");
			Log.e("Unity","createRole:" + myUserId + " " + serverId + " "+ roleId + " " + roleName + " " + serverName );
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(serverId);
			gameRoleInfo.setServerName(serverName);
			gameRoleInfo.setGameRoleName(roleName);
			gameRoleInfo.setGameRoleID(roleId);
			// A new role is reported as level 1, VIP 0, zero balance and no guild, and true is
			// passed as the last argument where enterScene and roleUpgrade pass false.
			gameRoleInfo.setGameUserLevel("1");
			gameRoleInfo.setVipLevel("0");
			gameRoleInfo.setGameBalance("0");
			gameRoleInfo.setPartyName("");
			//该 方 法 用 于 在 进 入 游 戏 或 游 戏 角 色 等 级 发 生 变 化 时 调 用 ,
			User.getInstance().setGameRoleInfo(GameActivity.This, gameRoleInfo, true);			
		} catch (JSONException e) {
			Log.e("Unity","createRole excetion:" + paramsStr);
		}		
	}
	public void roleUpgrade(String paramsStr)
	{
		try {
			JSONObject obj = new JSONObject(paramsStr);
			String serverId = obj.getString("serverId");
			int level = obj.getInt("level");
			// vipLevel and guildName are kept for later pay() calls, as enterScene keeps them.
			// balance comes from the last enterScene.
			vipLevel = obj.getInt("vipLevel");
			// The same level value read again as a string, used only for logging.
			String roleLevel = obj.getString("level");
			String roleId = obj.getString("roleId");
			String roleName = obj.getString("roleName");
			String serverName = obj.getString("serverName");
			guildName = obj.getString("guildName");
			Log.e("Unity","roleUpgrade:" + myUserId + " " + serverId + " "+ roleLevel + " "
					+ roleId + " " + roleName + " " + serverName );
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(serverId);
			gameRoleInfo.setServerName(serverName);
			gameRoleInfo.setGameRoleName(roleName);
			gameRoleInfo.setGameRoleID(roleId);
			gameRoleInfo.setGameUserLevel(String.valueOf(level));
			gameRoleInfo.setVipLevel(String.valueOf(vipLevel));
			gameRoleInfo.setGameBalance(String.valueOf(balance));
			gameRoleInfo.setPartyName(guildName);
			//该 方 法 用 于 在 进 入 游 戏 或 游 戏 角 色 等 级 发 生 变 化 时 调 用 ,
			User.getInstance().setGameRoleInfo(GameActivity.This, gameRoleInfo, false);			
		} catch (JSONException e) {
			Log.e("Unity","roleUpgrade excetion:" + paramsStr);
		}
	}
	/**
	 * 用户中心
	 */
	public void userCenter()
	{
		GameActivity.This.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// Does nothing if the channel lacks function 102.
				if (Extend.getInstance().isFunctionSupported(102))
                {
					Extend.getInstance().callFunction(GameActivity.This, 102);
                }
			}
		});
		
	}
	public void extFunc(String funcName, String paramsStr)
	{
		
		try {
			JSONObject obj = new JSONObject();
			// An empty paramsStr leaves an empty JSON object; only funcName "exit" has an effect,
			// calling Sdk.exit on the UI thread.
			if (!paramsStr.equals(""))
				obj = new JSONObject(paramsStr);
			if (funcName.equals("exit")) {
				GameActivity.This.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Sdk.getInstance().exit(GameActivity.This);
					}
				});
			}
		} catch (JSONException e) {
			Log.e("Unity","payFeedback excetion:" + paramsStr);
		}		
	}
	
	/**
	 * Calls SDK function 109 only when the channel supports it; unlike userCenter, the call is
	 * made on the caller's thread, not posted to the UI thread.
	 */
	public void getAnnounce()
	{
		//调用公告接口
		if( Extend.getInstance().isFunctionSupported(109))
            Extend.getInstance().callFunction(GameActivity.This, 109);
	}
	public void pay(String paramsStr)
	{
		try {
			// The JSON is parsed on the caller's thread, and a missing required key aborts the
			// payment with a log; only goodsCode is optional. The order is then built on the UI
			// thread from final copies.
			JSONObject obj = new JSONObject(paramsStr);
			final String amount = obj.getString("amount");
			final String tempServerId = obj.getString("serverId");
			final String tempServerName = obj.getString("serverName");
			final String tempRoleId = obj.getString("roleId");
			final String tempRoleName = obj.getString("roleName");
			final int roleLevel = obj.getInt("roleLevel");
			final String tempProductName = obj.getString("productName");
			final String tempProductNum = obj.getString("productNum");
			String tempGoodsCode = "";
			if (obj.has("goodsCode"))
				tempGoodsCode = obj.getString("goodsCode");
			final String goodsId = tempGoodsCode;
			GameActivity.This.runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					GameRoleInfo gameRoleInfo = new GameRoleInfo();
					gameRoleInfo.setServerID(tempServerId);
					gameRoleInfo.setServerName(tempServerName);
					gameRoleInfo.setGameRoleName(tempRoleName);
					gameRoleInfo.setGameRoleID(tempRoleId);
					gameRoleInfo.setGameUserLevel(String.valueOf(roleLevel));
					// VIP level, balance and guild come from the last enterScene or roleUpgrade,
					// not from the pay request.
					gameRoleInfo.setVipLevel(String.valueOf(vipLevel));
					gameRoleInfo.setGameBalance(String.valueOf(balance));
					gameRoleInfo.setPartyName(guildName);

					// The game order ID is a random UUID with its hyphens removed (32 hex
					// characters), so each call creates a new order.
					OrderInfo order = new OrderInfo();
					//设置游戏订单号
					order.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
					int iproduct = 1;
					// A productName of "月卡" is one unit priced at the whole amount; anything else
					// is sold in units, e.g. amount "60" with productNum "600" gives count 600 at
					// unit price 0.1, total 60.
					if (tempProductName.equals("月卡"))
					{
						//月卡
						order.setGoodsName("月卡");
						order.setQuantifier("张");
						order.setGoodsDesc("月卡");				
						order.setCount(1);	
						order.setPrice(Double.valueOf(amount));
					}
					else
					{
						order.setGoodsName("钻石");
						order.setQuantifier("个");
						order.setGoodsDesc("钻石");				
						iproduct = Integer.valueOf(tempProductNum);
						order.setCount(iproduct);	
						order.setPrice(Double.valueOf(amount)/iproduct);
					}
					//服务器号_角色ID_渠道号
					String extrasParams = tempServerId + "_" + tempRoleId + "_" + GameSDKManager.getSDKType();
					Log.e("Unity","pay diam:" + Double.valueOf(amount)/iproduct + "," + iproduct + "," + amount+ "," + goodsId);
					order.setAmount(Double.valueOf(amount));
					order.setGoodsID(GetGoodsID(goodsId, amount));
					order.setCallbackUrl("callback url");
					order.setExtrasParams(extrasParams);
					Payment.getInstance().pay(GameActivity.This, order, gameRoleInfo);
				}});
		} catch (JSONException e) {
			Log.d("Unity","pay excetion:" + paramsStr);
		}
	}

	/**
	 * stop, start, pause, resume, restart and destroy each forward the matching activity lifecycle
	 * call to Sdk with GameActivity.This.
	 */
	public void stop()
	{
		Sdk.getInstance().onStop(GameActivity.This);
	}		
	
	public void start()
	{
		Sdk.getInstance().onStart(GameActivity.This);
	}
	/**
	 * 摧毁游戏
	 */
	public void destroy()
	{
		Sdk.getInstance().onDestroy(GameActivity.This);
	}
	
	/*
	未配置 yaogame_channelName 时按 game_type 取默认渠道号：000200 或 000300
	*/
	@Override
	public String getSdkType() {
		// A null or empty yaogame_channelName in the SDK extras config both trigger the fallback;
		// the channel type is logged next to the result.
		String channel = Extend.getInstance().getExtrasConfig("yaogame_channelName");
		if (channel == null || channel.equals(""))
		{
			channel = "000200";
			if (isQuick2())
				channel = "000300";
		}
		Log.e("Unity", "getSdkType:" + channel + ":" + Extend.getInstance().getChannelType());
		return channel;
	}
	
	public void pause()
	{
		Sdk.getInstance().onPause(GameActivity.This);
	}
	public void resume()
	{
		Sdk.getInstance().onResume(GameActivity.This);
	}
	public void restart()
	{
		Sdk.getInstance().onRestart(GameActivity.This);
	}
	public String getPushKey()
	{
		return "";
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Activity results are handed to Sdk unchanged, as new intents are in onNewIntent below.
		Sdk.getInstance().onActivityResult(GameActivity.This, requestCode, resultCode, data);
	}
	public void onNewIntent(Intent intent)
	{
		Sdk.getInstance().onNewIntent(intent);
	}
}
