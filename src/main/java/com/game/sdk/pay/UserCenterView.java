/*
 * Builds the user center panel and immediately starts a UserInfoTask, under a blocking loading
 * dialog, to fill it. The username, balance text, email icon and notice layout are package-visible
 * so that task can update them when the response arrives. All row and close controls are wired to
 * one external listener through bindClickListener.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.util.LoadingUtils;
import com.game.sdk.util.MResource;

public class UserCenterView extends BaseView{
	Context context;
	private ImageView deleteImage;
	/**
	 * Its visibility is set by UserInfoTask from the response's giftEnabled flag.
	 */
	LinearLayout noticeLayout;
	TextView usernameText;
	TextView storeText;
	private RelativeLayout usernameLayout;
	/**
	 * UserInfoTask switches this icon between the "bind" and "unbind" drawables depending on
	 * whether an email is present.
	 */
	ImageView emailIcon;
	private RelativeLayout bindEmailLayout;
	private RelativeLayout modifyPwdLayout;
	private RelativeLayout payRecordLayout;
	private RelativeLayout bindPhoneLayout;
	private RelativeLayout exitLayout;
	public UserCenterView(Context _context) {
		context=_context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(MResource.getIdByName(context, "layout", "sdk_usercenter"), null);
		deleteImage=(ImageView) view.findViewById(MResource.getIdByName(context, "id","img_del"));
		noticeLayout=(LinearLayout) view.findViewById(MResource.getIdByName(context, "id","ll_notice"));
		usernameText=(TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_usercenter_username"));
		storeText=(TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_usercenter_store"));
		usernameLayout=(RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "rl_username"));
		emailIcon=(ImageView) view.findViewById(MResource.getIdByName(context, "id", "iv_bind_eamil"));
		bindEmailLayout=(RelativeLayout) view.findViewById(MResource.getIdByName(context, "id","rl_bind_email"));
		modifyPwdLayout=(RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "rl_modify_pwd"));
		payRecordLayout=(RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "rl_pay_record"));
		bindPhoneLayout= (RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "rl_bind_phone"));
		exitLayout=(RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "rl_exit"));
		loadUserInfo();
	}

	private void loadUserInfo() {
		// Opens the dialog only if none is showing, so a dialog already opened elsewhere is reused
		// rather than stacked.
		if (!LoadingUtils.isShowing()) {
			LoadingUtils.showLoading(context, "正在努力获取数据...");
		}
		// UserInfoTask dismisses the loading dialog when it finishes, on success and on failure
		// alike.
		new UserInfoTask(this).execute();
	}
	
	public View getView() {
		return view;
	}

	public void bindClickListener(View.OnClickListener listener) {
		deleteImage.setOnClickListener(listener);
		noticeLayout.setOnClickListener(listener);
		usernameLayout.setOnClickListener(listener);
		bindEmailLayout.setOnClickListener(listener);
		modifyPwdLayout.setOnClickListener(listener);
		payRecordLayout.setOnClickListener(listener);
		bindPhoneLayout.setOnClickListener(listener);
		exitLayout.setOnClickListener(listener);
	}

	@Override
	public void onClick(View view) {
	}

}
