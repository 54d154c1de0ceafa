/*
 * Reads the order from the starting intent, shows a loading dialog and starts AlipayOrderTask.
 * startAlipay then signs Alipay's order string and runs it on a new thread through
 * AlipayPayRunnable, whose result reaches payHandler. Every path ends in onPayResult, which
 * reports to ChargeActivity's static paymentListener and closes both this screen and the one
 * registered as ChargeActivity. Subclasses override startOrder to pay another way and keep the
 * fields and onPayResult.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.LoadingUtils;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * Pays what the coins leave of the order with Alipay: the order from the SDK's server, then
 * Alipay's payment, whose result goes to the charge screen's listener.
 */
public class AlipayActivity extends Activity {
	Context context;
	String orderId;
	int money;
	String roleId;
	String serverId;
	String productName;
	String productDesc;
	String attach;
	int ptbAmount;
	int yxbAmount;
	/**
	 * Bound to the main looper so the payment thread's result is handled on the UI thread. Only
	 * messages whose what is 1000 are read, and their obj is the result text.
	 */
	final Handler payHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000) {
				String result = (String) msg.obj;
				// The payment counts as paid only when the text starts with resultStatus={9000}.
				// Any other text goes to the listener as the error message.
				onPayResult(result.startsWith("resultStatus={9000}"), result);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		roleId = getIntent().getStringExtra("roleid");
		serverId = getIntent().getStringExtra("serverid");
		money = getIntent().getIntExtra("money", 0);
		productName = getIntent().getStringExtra("productname");
		productDesc = getIntent().getStringExtra("productdesc");
		attach = getIntent().getStringExtra("attach");
		ptbAmount = getIntent().getIntExtra("ptb", 0);
		yxbAmount = getIntent().getIntExtra("yxb", 0);
		LoadingUtils.showLoading(this, "正在下单...");
		startOrder();
	}

	void startOrder() {
		new AlipayOrderTask(this).execute();
	}

	String generateOrderId() {
		// The current time in milliseconds with a random number from 1000 to 9999 appended as
		// text, so the suffix is always four digits.
		return System.currentTimeMillis() + "" + (new Random().nextInt(9000) + 1000);
	}

	/**
	 * Alipay's order string for what the coins leave to pay, signed with the merchant's key.
	 */
	void startAlipay(String partner, String sellerId, String privateKey) {
		// The coins are subtracted and the rest, floored at 0, is shown with two decimals, e.g.
		// money 1000, ptb 200, yxb 50 gives 750 / 100 = "7.50". Locale.US keeps the decimal point
		// a dot.
		String fee = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.max(0, money - ptbAmount - yxbAmount) / 100.0);
		String order = "partner=\"" + partner + "\"&seller_id=\"" + sellerId + "\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"" + productName + "\"&body=\"" + productDesc + "\"&total_fee=\"" + fee
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			// The signature covers the order string exactly as built, before the sign fields are
			// appended.
			signature.update(order.getBytes("UTF-8"));
			// The Base64 signature is URL-encoded because it can contain +, / and =.
			String sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
			order += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			// Any key or signing failure is reported as an error, and the payment thread never
			// starts.
			onPayResult(false, "订单签名失败");
			return;
		}
		new Thread(new AlipayPayRunnable(this, order)).start();
	}

	/**
	 * The payment is over: the charge screen's listener hears its result, and both screens close.
	 */
	void onPayResult(boolean paid, String msg) {
		if (paid) {
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = money;
			info.msg = "";
			ChargeActivity.paymentListener.paymentSuccess(info);
		} else {
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.code = 1;
			error.msg = msg;
			error.money = money;
			ChargeActivity.paymentListener.paymentError(error);
		}
		ActivityStack.getInstance().removeActivity("ChargeActivity");
		finish();
	}
}
