/*
 * Submits a charge of type "money" with the given platform-coin and game-coin amounts on a
 * background thread, then reports the result on the UI thread. On success it sets the static
 * ChargeView.paid flag, sends the activity's amount to the static payment listener and finishes
 * the activity. Otherwise it shows the failure dialog, whose listeners finish the activity.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;

import com.game.sdk.SDKService;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.pay.ChargeView;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;

/**
 * 充值异步任务
 *
 */
class ChargeSubmitTask extends AsyncTask<Void, Void, ServerResponse>{

	final ChargeActivity activity;
	final int ptbAmount;
	final int yxbAmount;

	ChargeSubmitTask(ChargeActivity activity, int ptbAmount, int yxbAmount){
		this.activity = activity;
		this.ptbAmount = ptbAmount;
		this.yxbAmount = yxbAmount;
	}
	
	protected ServerResponse requestCharge(Void... params){
		// Unlike AlipayOrderTask, the order id here is a local and is not stored on the activity.
		String orderId = activity.generateOrderId();
		ApiClient client = ApiClient.getInstance(activity);
		// Nothing is caught here, so an exception from pay, or from a null userInfo or deviceInfo,
		// leaves doInBackground instead of turning into a null result.
		return client.pay("money", 
				activity.money, SDKService.userInfo.userId, activity.roleId, activity.serverId, SDKService.appId, orderId, SDKService.deviceInfo.deviceId, 
				SDKService.agentId, SDKService.channelId, activity.productName, activity.productDesc, activity.attach, "", ptbAmount, yxbAmount);
	}

	protected void handleChargeResult(ServerResponse status){
		try {
			LoadingUtils.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
 		if (status != null && status.status == 1) {
			// The flag is set before the callback, so ChargeClickListener sends no cancellation
			// error when the payment view is closed later.
			ChargeView.paid = true;
			PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
			callbackInfo.money = activity.money;
			callbackInfo.msg =  "";
			ChargeActivity.paymentListener.paymentSuccess(callbackInfo);
			activity.finish();
		}else{
			activity.showPayFailDialog();
		}
		super.onPostExecute(status);
	}
	
	@Override
	protected ServerResponse doInBackground(Void... params) {
		return requestCharge(params);
	}
	
	protected void onPostExecute(ServerResponse status) {
		handleChargeResult(status);
	}
}
