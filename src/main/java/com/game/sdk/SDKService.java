/*
 * Holds the SDK's shared values in static fields that the manager, the login screen and the panels
 * read and write directly, with no synchronization; userInfo and memKey are only filled by a
 * successful login.
 */
package com.game.sdk;

import com.game.sdk.domain.PayWay;
import com.game.sdk.domain.Proclamation;
import com.game.sdk.domain.RequestParams;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's state: the game's ids and keys, the device, the logged-in account, the ways to pay and
 * the proclamation.
 */
public class SDKService {
	public static String appId;
	public static String gameId;
	public static String agent;
	public static String appKey = "";
	public static String memKey = "";
	public static String agentId = "";
	public static String channelId = "";
	public static String deviceId;
	public static DeviceInfo deviceInfo;
	/**
	 * Set by SdkActivity.onLoginResult; the property and record panels read its userId and fail
	 * while it is still null.
	 */
	public static RequestParams userInfo;
	/** The ways to pay that the charge screen knows; the first is the default. */
	public static List<PayWay> payWays = Arrays.asList(new PayWay("alipay"), new PayWay("nowpay"));
	public static Proclamation proclamation;

	public static class DeviceInfo {
		public String imei;
		public String deviceId;
	}
}
