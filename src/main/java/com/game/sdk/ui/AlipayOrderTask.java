/*
 * Places an Alipay order on a background thread, then on the UI thread either passes the merchant
 * credentials from the response to the activity to start payment, or shows a toast. doInBackground
 * hands off to requestOrder, which first writes a fresh order id into the activity and then calls
 * the pay API. onPostExecute hands off to handleOrderResult, which dismisses the loading indicator
 * before checking the result.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;

/**
 * 支付宝下单异步任务
 *
 */
class AlipayOrderTask extends AsyncTask<Void, Void, ServerResponse> {

	final AlipayActivity activity;
	
	AlipayOrderTask(AlipayActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected ServerResponse doInBackground(Void... params) {
		return requestOrder(params);
	}
	
	protected ServerResponse requestOrder(Void... params) {
		// The order id is kept on the activity rather than in a local, so each run of the task
		// replaces the id held there.
		activity.orderId = activity.generateOrderId();
		ServerResponse status = null;
		try {
			status = ApiClient.getInstance(activity.context).pay("", 
					activity.money, SDKService.userInfo.userId, activity.roleId, activity.serverId, SDKService.appId, activity.orderId, SDKService.deviceInfo.deviceId, 
					SDKService.agentId, SDKService.channelId, activity.productName, activity.productDesc, activity.attach, "",activity.ptbAmount, activity.yxbAmount);
		} catch (Exception e) {
			// Any exception, including a null userInfo or deviceInfo, leaves status null, and
			// handleOrderResult treats null as a failure.
			e.printStackTrace();
		}
		return status;
		
	}
	
	protected void onPostExecute(ServerResponse status) {
		handleOrderResult(status);
	}

	protected void handleOrderResult(ServerResponse status){
		super.onPostExecute(status);
		try {
			LoadingUtils.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a status value of 1 counts as success, and partner, seller id and key come straight
		// from the response.
		if (status != null && status.status == 1) {
			activity.startAlipay(status.partner, status.sellerId, status.privateKey);
		} else {
			// A null response or empty text gives an empty toast message.
			String msg = (status != null && !TextUtils.isEmpty(status.text))?status.text:"";
			Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
