/*
 * Drives channel login, logout and role reporting, and forwards results to QuickSDK's login,
 * logout and switch-account notifiers. login and logout post Runnables to the main thread, and
 * their outcomes come back later through SdkListener and ResultRunnable, not from these calls. On
 * success the user's id, name and token are kept in userInfo and handed with the notifier to
 * Connect.login. A successful logout clears userInfo. setGameRoleInfo caches the role in
 * CheckGameRoleInfo, which ExtraDataRunnable and PayAdapter read.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import android.app.Activity;
import android.util.Log;

import com.consdk.YSSDK;
import com.consdk.plugin.YSUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * 用户操作
 * 
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * Null until a login or account switch succeeds, and null again after a successful logout;
	 * getUserInfo returns it as is.
	 */
	private UserInfo userInfo = null;
	private String TAG = ActivityAdapter.TAG;

	/**
	 * 获取单例对象
	 */
	public static UserAdapter getInstance() {
		return UserAdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(TAG, "login");
		try {
		    // Only the posting can fail here; login results arrive through
		    // SdkListener.onAuthResult and ResultRunnable codes 5 and 7.
		    YSSDK.getInstance().runOnMainThread(new LoginRunnable(this));
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			// 失败回调
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(TAG, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	/**
	 * Called for result code 5 and for a failed token check; null content becomes an empty string.
	 */
	public void loginFailed(String content) {
		Log.e(TAG, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance()
					.getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void loginFailed(Throwable e) {
		Log.e(TAG, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
		}
	}

	/**
	 * Replaces any earlier user, then passes the new one with the login notifier to Connect.login,
	 * so the notifier is handed on rather than called here.
	 */
	public void loginSuccessed(Activity activity, String uid, String userName,
			String token) {
		Log.d(TAG, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	/**
	 * 注销帐号
	 */
	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		try {

			// 如果支持登出调用登出方法
			if (YSUser.getInstance().isSupport("logout")) {
			    YSSDK.getInstance().runOnMainThread(new LogoutRunnable(this));
			} else {
				logoutSuccessed();
			}
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			// 失败回调
			logoutFailed(e);
		}
	}

	public void logoutFailed(String content) {
		Log.e(TAG, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance()
					.getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(TAG, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(TAG, "logout successed");
		// Cleared before notifying, so getUserInfo returns null to any listener reacting to the
		// logout.
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	/**
	 * 上报玩家信息
	 */
	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
			boolean isLevelUp) {
		Log.d(TAG, "setGameRoleInfo");
		// Cached first because ExtraDataRunnable reads the role from CheckGameRoleInfo when it
		// runs on the main thread.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

        // 如果支持额外的数据提交，调用。
        if (YSUser.getInstance().isSupport("submitExtraData")) {
            YSSDK.getInstance().runOnMainThread(new ExtraDataRunnable(this));
        }
	}

	public void switchAccountCanceled() {
		Log.d(TAG, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String content) {
		Log.e(TAG, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	/**
	 * Works as loginSuccessed does, but passes the switch-account notifier to Connect.login.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(TAG, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}
}
