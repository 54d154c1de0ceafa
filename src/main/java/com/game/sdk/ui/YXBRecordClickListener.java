/*
 * On the game-coin record screen, back pops one view. Close pops it, removes the assets screen
 * when that is where the user came from, and removes the user center. The record link opens the
 * platform-coin record and passes the same source along.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.MResource;

/**
 * 游戏币充值记录点击事件监听
 *
 */
class YXBRecordClickListener implements View.OnClickListener{

	final YXBRecordActivity activity;
	
	YXBRecordClickListener(YXBRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "", "ll_yxb_back")){
			activity.popViewFromStack();
		}else if(v.getId() == MResource.getIdByName(activity, "", "iv_yxb_close")){
			activity.popViewFromStack();
			if("property".equals(activity.source)){
				ActivityStack.getInstance().removeActivity("MyPropertyActivity");
			}
			ActivityStack.getInstance().removeActivity("UserCenterActivity");
			
		}else if(v.getId() == MResource.getIdByName(activity, "", "tv_yxb_record")){
			Intent i = new Intent(activity,PTBRecordActivity.class);
			// Passing source on lets PTBRecordClickListener decide whether to remove
			// MyPropertyActivity as well.
			i.putExtra("source", activity.source);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}
	}

}
