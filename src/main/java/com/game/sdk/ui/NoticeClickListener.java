/*
 * On the notice screen, back pops one view, while close pops it and also removes the user center
 * activity from ActivityStack, so the user leaves both screens at once.
 */
package com.game.sdk.ui;

import android.view.View;

import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.MResource;

/**
 * 通知页面点击事件监听
 *
 */
class NoticeClickListener implements View.OnClickListener{
	
	final NoticeActivity activity;
	
	NoticeClickListener(NoticeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "", "ll_record_back")){
			activity.popViewFromStack();
		}else if(v.getId() == MResource.getIdByName(activity, "", "iv_record_close")){
			activity.popViewFromStack();
			ActivityStack.getInstance().removeActivity("UserCenterActivity");
		}
	}

}
