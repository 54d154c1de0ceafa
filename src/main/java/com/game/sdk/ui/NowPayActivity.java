/*
 * Replaces AlipayActivity's ordering. It makes its own order id, sends the whole payment request
 * with channel "nowpay" through ApiClient in the background, and reports the answer through the
 * inherited onPayResult.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;

/**
 * Pays what the coins leave of the order with NowPay, through the SDK's server, whose answer is
 * the payment's result. It takes the order as AlipayActivity does.
 */
public class NowPayActivity extends AlipayActivity {

	@Override
	void startOrder() {
		orderId = generateOrderId();
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				return ApiClient.getInstance(context).pay("nowpay", money, SDKService.userInfo.userId, roleId, serverId,
						SDKService.appId, orderId, SDKService.deviceInfo.deviceId, SDKService.agentId,
						SDKService.channelId, productName, productDesc, attach, "", ptbAmount, yxbAmount);
			}

			@Override
			protected void onPostExecute(ServerResponse response) {
				LoadingUtils.dismiss();
				// Paid only when a response came and its status is 1. A null response is an error
				// with empty text, and the loading dialog closes first either way.
				onPayResult(response != null && response.status == 1, response == null ? "" : response.text);
			}
		}.execute(new Void[0]);
	}
}
