/*
 * Handles the my-assets screen. Back pops one view, while close pops it and also removes the user
 * center activity from ActivityStack so both screens close together. The record link opens the
 * game-coin record screen tagged with source "property".
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.MResource;

/**
 * 我的资产页面点击事件监听
 *
 */
class MyPropertyClickListener implements View.OnClickListener{

	final MyPropertyActivity activity;
	
	MyPropertyClickListener(MyPropertyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "", "ll_back")){
			activity.popViewFromStack();
		}else if(v.getId() == MResource.getIdByName(activity, "", "iv_game_close")){
			activity.popViewFromStack();
			ActivityStack.getInstance().removeActivity("UserCenterActivity");
		}else if(v.getId() == MResource.getIdByName(activity, "", "tv_game_record")){
			Intent i = new Intent(activity,YXBRecordActivity.class);
			// The "property" source tells both record screens to also remove MyPropertyActivity
			// when they are closed.
			i.putExtra("source", "property");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}
	}
}
