/*
 * Dispatches clicks from the login and registration views by resource id. Phone registration
 * pushes a new RegisterView and binds the activity's click listener to it. The login and
 * quick-login close buttons pop the view and report a code-2 login error. The back link on the
 * registration page pops the view. The close icon finishes the activity, and the forget button
 * opens a web page.
 */
package com.game.sdk.ui;

import android.view.View;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.pay.RegisterView;
import com.game.sdk.pay.SdkActivity;
import com.game.sdk.util.MResource;

/**
 * 登陆页面点击事件监听
 *
 */
public class LoginClickListener implements View.OnClickListener {

	final SdkActivity activity;
	
	public LoginClickListener(SdkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == MResource.getIdByName(activity, "","tv_telregister")){
			RegisterView register = new RegisterView(activity,SdkActivity.loginlistener);
			activity.pushView2Stack(register.getView());
			register.bindClickListener(activity.onclick);
		}else if(v.getId() == MResource.getIdByName(activity, "","img_login_close")||v.getId() == MResource.getIdByName(activity, "","img_quick_close")){
			activity.popViewFromStack();
			LoginErrorMsg m = new LoginErrorMsg(2, "");
			SdkActivity.loginlistener.loginError(m);		//关闭监听
		}else if(v.getId() == MResource.getIdByName(activity, "","tv_userregister_login")){//注册页返回登陆页面
			activity.popViewFromStack();
		}else if(v.getId()==MResource.getIdByName(activity, "", "img_close")){
			activity.finish();
		}else if(v.getId()==MResource.getIdByName(activity, "", "btn_forget")){
			activity.web("","");
		}
	}
}
