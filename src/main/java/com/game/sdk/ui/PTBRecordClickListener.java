/*
 * On the platform-coin record screen, either back control pops one view. Close pops it and removes
 * the screens opened on the way here: the game-coin record, the assets screen only when source is
 * "property", and the user center.
 */
package com.game.sdk.ui;

import android.view.View;

import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.MResource;

/**
 * 平台币充值记录点击事件监听
 *
 */
class PTBRecordClickListener implements View.OnClickListener{

	final PTBRecordActivity activity;
	
	PTBRecordClickListener(PTBRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "", "ll_notice_back") 
				|| v.getId() == MResource.getIdByName(activity, "", "tv_notice_back")){
			activity.popViewFromStack();
		}else if(v.getId() == MResource.getIdByName(activity, "", "img_notice_close")){
			activity.popViewFromStack();
			ActivityStack.getInstance().removeActivity("YXBRecordActivity");
			// Putting the literal first means a null source simply fails the check.
			if("property".equals(activity.source)){
				ActivityStack.getInstance().removeActivity("MyPropertyActivity");
			}
			ActivityStack.getInstance().removeActivity("UserCenterActivity");
			
		}
	}

}
