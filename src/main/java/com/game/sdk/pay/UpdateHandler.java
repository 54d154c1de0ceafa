/*
 * Receives DownloadThread's messages on the main looper, so UpdateView's widgets change only on
 * the UI thread. Every message is dropped once the view's ignoreUpdate is set.
 */
package com.game.sdk.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the download's progress, retries a failed download a few times, and installs the update
 * when it is done, unless the user closed the update screen.
 */
class UpdateHandler extends Handler {
	static final int MAX_RETRIES = 3;
	final UpdateView view;

	UpdateHandler(UpdateView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.ignoreUpdate) {
			return;
		}
		switch (msg.what) {
		case DownloadThread.PROGRESS:
			// Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives
			// 25. A total of 0 shows 0.
			int percent = view.totalBytes > 0 ? (int) (view.downloadedBytes * 100 / view.totalBytes) : 0;
			view.rateText.setText(percent + "%");
			view.progressBar.setProgress(percent);
			break;
		case DownloadThread.DONE:
			view.installApk((String) msg.obj);
			break;
		case DownloadThread.FAILED:
			// A failure starts a fresh DownloadThread up to MAX_RETRIES times, four attempts in
			// all. After that the failure text stays.
			if (view.retryCount < MAX_RETRIES) {
				view.retryCount++;
				new DownloadThread(view).start();
			} else {
				view.rateText.setText("下载失败");
			}
			break;
		default:
			break;
		}
	}
}
