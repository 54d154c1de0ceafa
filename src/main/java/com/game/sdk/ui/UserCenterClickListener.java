/*
 * Routes user center clicks. The delete and exit items pop the view. Notices and the username open
 * the notice and assets screens. The payment record opens the game-coin record with source
 * "userCenter". Email, password and phone binding each open a web page with auth parameters
 * appended.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.game.sdk.util.MResource;

/**
 * 用户中心页面点击事件监听
 *
 */
class UserCenterClickListener implements View.OnClickListener{
	final UserCenterActivity activity;
	
	UserCenterClickListener(UserCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "", "img_del")||v.getId() == MResource.getIdByName(activity, "", "rl_exit")){
			activity.popViewFromStack();
		}else if(v.getId() == MResource.getIdByName(activity, "", "ll_notice")){
			Intent i = new Intent(activity,NoticeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}else if(v.getId() == MResource.getIdByName(activity, "", "rl_username")){
			Intent i = new Intent(activity,MyPropertyActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}else if(v.getId() == MResource.getIdByName(activity, "", "rl_bind_email")){
			activity.openWebPage("", activity.appendAuthParams(""));
		}else if(v.getId() == MResource.getIdByName(activity, "", "rl_modify_pwd")){
			activity.openWebPage("", activity.appendAuthParams(""));
		}else if(v.getId() == MResource.getIdByName(activity, "", "rl_pay_record")){
			Intent j = new Intent(activity,YXBRecordActivity.class);
			// With source "userCenter", closing the record screens removes only the user center
			// and not the assets screen.
			j.putExtra("source", "userCenter");
			j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(j);
		}else if(v.getId()==MResource.getIdByName(activity, "", "rl_bind_phone")){
			activity.openWebPage("", activity.appendAuthParams(""));
		}
	}

}
