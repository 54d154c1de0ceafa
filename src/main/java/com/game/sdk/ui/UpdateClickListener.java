/*
 * Any of the three cancel controls on the update prompt marks the update as ignored on the update
 * view and then pops the view.
 */
package com.game.sdk.ui;

import android.view.View;

import com.game.sdk.util.MResource;

/**
 * 弹窗更新提示窗监听
 *
 */
class UpdateClickListener implements View.OnClickListener {

	final UpdateActivity activity;
	
	UpdateClickListener(UpdateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "", "img_update_close") 
				|| v.getId() == MResource.getIdByName(activity, "", "img_game_update_close") 
				|| v.getId() == MResource.getIdByName(activity, "", "tv_not_update")){// 取消更新
			// The ignore flag is set before the pop, so it is already recorded when the view
			// leaves the stack.
			activity.updateView.setIgnoreUpdate(true);
			activity.popViewFromStack();
		}
	}

}
