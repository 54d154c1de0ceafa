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
		if(v.getId() == MResource.getIdByName(activity, "", "") 
				|| v.getId() == MResource.getIdByName(activity, "", "")){
			activity.popViewFromStack();
		}else if(v.getId() == MResource.getIdByName(activity, "", "")){
			activity.popViewFromStack();
			ActivityStack.getInstance().removeActivity("YXBRecordActivity");
			if("property".equals(activity.source)){
				ActivityStack.getInstance().removeActivity("MyPropertyActivity");
			}
			ActivityStack.getInstance().removeActivity("UserCenterActivity");
			
		}
	}

}
