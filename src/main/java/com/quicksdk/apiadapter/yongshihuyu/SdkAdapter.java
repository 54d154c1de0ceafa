/*
 * Initialises the channel SDK and handles exit, reporting each to QuickSDK's init or exit
 * notifier. init registers an SdkListener before calling the channel init. That listener later
 * sets showExitDialog and routes init result codes back to initSuccessed or initFailed. Exceptions
 * thrown during these calls are reported to ExCollector and become failure callbacks.
 * printThrowableInfo is shared with the pay and user adapters for logging stack traces.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import android.app.Activity;
import android.util.Log;

import com.consdk.YSSDK;
import com.consdk.plugin.YSUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 初始化和退出
 * 
 */
public class SdkAdapter implements ISdkAdapter {
	private static String TAG = ActivityAdapter.TAG;
	/**
	 * Set from the channel's init result and returned by isShowExitDialog; it stays false until
	 * that result arrives.
	 */
	boolean showExitDialog = false;

	public static SdkAdapter getInstance() {
		return SdkAdapterHolder.instance;
	}

	/**
	 * Renders the stack trace into a string so it is logged as one error entry between begin and
	 * end markers.
	 */
	public static void printThrowableInfo(Throwable e) {
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		Log.e(TAG, sw.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}

	/**
	 * 用于检查更新，如果没有更新功能不需要实现此接口
	 */
	@Override
	public void checkUpdate(Activity activity) {

	}

	@Override
	public void exit(Activity activity) {

		Log.d(TAG, "exit");
		try {

			// 如果支持退出，调用退出方法
			if (YSUser.getInstance().isSupport("exit")) {
			    // The exit call is only posted to the main thread, so it may run after
			    // exitSuccessed below has already been reported.
			    YSSDK.getInstance().runOnMainThread(new ExitRunnable(this));
            }
			// Reached whether or not exit is supported; only an exception from the check or the
			// posting leads to exitFailed instead.
			exitSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	public void exitFailed(String content) {
		Log.e(TAG, "exit failed :" + content);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance()
					.getExitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void exitFailed(Throwable e) {
		Log.e(TAG, "exit failed");
		printThrowableInfo(e);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	/**
	 * 渠道的版本号
	 */
	@Override
	public String getChannelSdkVersion() {
		return "1.2.1";
	}

	/**
	 * 返回跟渠道adapter对应的版本标识
	 */
	@Override
	public String getSdkSubVersion() {
		return "1";
	}

	@Override
	public void init(Activity activity) {
		Log.d(TAG, "init");
		try {
			// Registered before init is called, so results from that init can reach this adapter
			// through the listener.
			YSSDK.getInstance().setSDKListener(new SdkListener(this, activity));
			YSSDK.getInstance().init(activity);
		} catch (Exception e) {
			// 上报错误
			ExCollector.reportError(e, ExNode.INIT);
			// 失败回调
			initFailed(e);
		}
	}

	/**
	 * Used for result code 2; a null message becomes an empty string.
	 */
	public void initFailed(String content) {
		Log.e(TAG, "init failed:" + content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance()
					.getInitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void initFailed(Throwable e) {
		Log.e(TAG, "init failed");
		printThrowableInfo(e);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(TAG, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

}
