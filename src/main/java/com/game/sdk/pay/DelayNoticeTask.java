/*
 * Waits 2.5 seconds on a background thread, then, back on the UI thread, starts a LogoutTask with
 * the same forceShow flag, but only if the activity's loading layout is gone by then.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;
import android.view.View;

class DelayNoticeTask extends AsyncTask<Void, Void, Void> {
	final SdkActivity activity;
	final boolean forceShow;

	DelayNoticeTask(SdkActivity activity, boolean forceShow) {
		this.activity = activity;
		this.forceShow = forceShow;
	}

	protected Void delay(Void... params) {
		try {
			Thread.sleep(2500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void onDelayFinished(Void v) {
		// While the loading layout is visible or invisible, no task is started.
		if (this.activity.loadingLayout.getVisibility() == View.GONE) {
			new LogoutTask(this.activity, this.forceShow).execute(new Void[0]);
		}

		super.onPostExecute(v);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.delay(params);
	}

	@Override
	protected void onPostExecute(Void v) {
		this.onDelayFinished(v);
	}
}
