/*
 * Handles clicks on the payment selection screen. The close buttons pop the current view, and when
 * the top view closes before anything is paid, a code-2 error goes to the static payment listener.
 * The confirm button works out the platform-coin and game-coin amounts and routes by pay type to
 * Alipay, NowPay or an in-app coin charge.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.pay.ChargeView;
import com.game.sdk.util.MResource;

/**
 * 支付选择页面点击监听
 *
 */
class ChargeClickListener implements View.OnClickListener {
	final ChargeActivity activity;
	
	ChargeClickListener(ChargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==MResource.getIdByName(activity, "", "img_payed_close")||v.getId()==MResource.getIdByName(activity, "", "img_pay_close")){
			// When the closed view is not the top one, closing only steps back a level and the
			// listener is not notified.
			if(!activity.isTop()){
				activity.popViewFromStack();
				return;
			}
			activity.popViewFromStack();
			// ChargeSubmitTask sets this static flag on success, so the code-2 error is reported
			// only while it is still false.
			if(!ChargeView.paid){
				PaymentErrorMsg m = new PaymentErrorMsg();
				m.code =  2;
				m.msg =  "";
				m.money =  0;
				ChargeActivity.paymentListener.paymentError(m);
			}
		}else if(v.getId() == MResource.getIdByName(activity, "", "tv_affirm_pay")){
			String type = activity.chargeView.payType;
			int ptb = 0;
			int yxb = 0;
			
			if(activity.chargeView.ptbSelected){
				int use = activity.chargeView.getPtbAmount();
				// The amount passed on is the selected balance minus getPtbAmount(); for example,
				// a balance of 100 with 30 from getPtbAmount() gives 70. A coin that is not
				// selected stays 0.
				ptb = activity.chargeView.ptbAmount - use;
			}
			
			if(activity.chargeView.yxbSelected){
				int use = activity.chargeView.getYxbAmount();
				yxb = activity.chargeView.yxbAmount - use;
			}
			
			// payType must be non-null here, and a type matching none of the three branches does
			// nothing.
			if (type.equals("alipay")) {
				Intent i = new Intent(activity, AlipayActivity.class);
				i.putExtra("roleid", activity.roleId);
				i.putExtra("money", activity.money);
				i.putExtra("serverid", activity.serverId);
				i.putExtra("productname", activity.productName);
				i.putExtra("productdesc", activity.productDesc);
				i.putExtra("attach",activity.attach);
				i.putExtra("ptb", ptb);
				i.putExtra("yxb", yxb);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} else if (type.equals("nowpay")) {
				Intent i = new Intent(activity, NowPayActivity.class);
				i.putExtra("roleid", activity.roleId);
				i.putExtra("money", activity.money);
				i.putExtra("serverid", activity.serverId);
				i.putExtra("productname", activity.productName);
				i.putExtra("productdesc", activity.productDesc);
				i.putExtra("attach",activity.attach);
				i.putExtra("ptb", ptb);
				i.putExtra("yxb", yxb);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);

			} else if(type.equals("money")){
				// The coin-only path stays in this activity and passes along the same computed
				// amounts.
				activity.startCharge(ptb, yxb);
			}
		}
		
	}

}
