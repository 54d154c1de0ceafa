/*
 * Turns a QuickSDK order into channel PayParams, starts the channel payment and forwards the
 * outcome to QuickSDK's pay notifier. pay keeps the payParams string as orderId and keeps the
 * order in fields. getOrderId, getGoodsDes and the later success, cancel and failure callbacks
 * read those fields, so they describe the most recent order. Role details come from
 * CheckGameRoleInfo, refreshed from the roleInfo argument before they are read. Success and
 * failure arrive later as ResultRunnable codes 10 and 11.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.consdk.PayParams;
import com.consdk.plugin.YSPay;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

/**
 * 支付
 * 
 */
public class PayAdapter implements IPayAdapter {
	/**
	 * Order id passed to pay as payParams; when it is empty or null, getOrderId falls back to the
	 * game's CP order id.
	 */
	private String orderId;
	/**
	 * Most recent order given to pay; payCanceled, paySuccessed and payFailed(Throwable) read its
	 * CP order id, so pay must have stored it first.
	 */
	private OrderInfo orderInfo;
	private String TAG = ActivityAdapter.TAG;

	/**
	 * 获取单例对象
	 */
	public static PayAdapter getInstance() {
		return PayAdapterHolder.instance;
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo roleInfo) {

	}

	/**
	 * Builds the callback address from the app config's channel type and product code, joined by a
	 * slash under a fixed base.
	 */
	public String getCallbackURL() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("http://callback.sdk.quicksdk.net/callback/");
		stringBuilder.append(AppConfig.getInstance().getChannelType());
		stringBuilder.append("/");
		stringBuilder.append(AppConfig.getInstance().getProductCode());
		return stringBuilder.toString();
	}

	/**
	 * 返回商品数量和商品名称组成的商品描述
	 * 
	 * @return 商品描述
	 */
	public String getGoodsDes() {
		// A count of 1 gives just the goods name; a count of 5 with the name Gold gives 5Gold.
		return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
				+ orderInfo.getGoodsName();
	}

	@Override
	public String getPayParams() {
		return null;
	}

	public String getOrderId() {
		return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId;
	}

	@Override
	public void pay(final Activity activity, String payParams, String price,
			OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(TAG, "pay");
		// 如果充值信息为null，直接返回
		if (orderInfo == null) {
			Log.e(TAG, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		// Stored before the try so that a failure reported from the catch block carries this
		// order's CP order id.
		this.orderId = payParams;
		this.orderInfo = orderInfo;

		try {
			PayParams yspayParams = new PayParams();
			// Refreshes the cached role so the server and role fields below describe the role
			// passed with this order.
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);
			yspayParams.setProductId(orderInfo.getGoodsID());
			// The product name is the app's app_name string resource, looked up by name, not the
			// goods name.
			yspayParams.setProductName(activity.getString(activity.getResources().getIdentifier("app_name", "string",
					activity.getPackageName())));
			yspayParams.setProductDesc(getGoodsDes());
			// 金额换算为分
			yspayParams.setPrice((int) Math.round(orderInfo.getAmount() * 100));
			yspayParams.setCoinNum(orderInfo.getCount());

			// 角色信息
			yspayParams.setServerId(CheckGameRoleInfo.getServerID());
			yspayParams.setServerName(CheckGameRoleInfo.getServerName());
			yspayParams.setRoleId(CheckGameRoleInfo.getGameRoleID());
			yspayParams.setRoleName(CheckGameRoleInfo.getGameRoleName());
			yspayParams.setRoleLevel(Integer.valueOf(CheckGameRoleInfo.getGameRoleLevel()));
			yspayParams.setOrderID(getOrderId());

			// 订单透传
			yspayParams.setExtension(getOrderId());
			YSPay.getInstance().pay(yspayParams);
		} catch (Exception e) {
			// 上报错误
			ExCollector.reportError(e, ExNode.PAY);
			// 失败回调
			payFailed(e);
		}
	}

	/**
	 * Reports a cancel for the CP order id of the last order given to pay.
	 */
	public void payCanceled() {
		Log.d(TAG, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	/**
	 * Called before any order is stored and also for result code 11, so a null order or message
	 * becomes an empty string.
	 */
	public void payFailed(String content) {
		Log.e(TAG, "pay failed: " + content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
							content == null ? "" : content, "");
		}
	}

	/**
	 * Logs the full stack trace, then reports the exception's message with the stored CP order id.
	 */
	public void payFailed(Throwable e) {
		Log.e(TAG, "pay failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
		}
	}

	/**
	 * Reports success with the channel order id kept from payParams, the CP order id and the
	 * order's extras.
	 */
	public void paySuccessed() {
		Log.d(TAG, "pay success");
		// 回调SDK接口，通知支付成功
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onSuccess(orderId,
							orderInfo.getCpOrderID(),
							orderInfo.getExtrasParams());
		}
	}

}
