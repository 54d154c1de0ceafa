/*
 * Runs the blocking Alipay PayTask.pay call off the UI thread and posts the raw result string to
 * the activity's payHandler as a message whose what is 1000.
 */
package com.game.sdk.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付线程
 *
 */
class AlipayPayRunnable implements Runnable {

	final AlipayActivity activity;
	final String payInfo;

	AlipayPayRunnable(AlipayActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo);
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
