/*
 * Fetches the user's two coin balances off the UI thread and writes them into the charge dialog.
 * doInBackground builds a request from the SDK's app, game and user identifiers and asks the API
 * client for the balances. onPostExecute copies them into the dialog's ptbAmount and yxbAmount
 * when the reply succeeds, shows both as formatted labels, and then hides the dialog's loading
 * indicator.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.util.ApiClient;

import org.json.JSONObject;

public class BalanceLoadTask extends AsyncTask<Void, Void, ServerResponse> {
	final ChargeView dialog;

	public BalanceLoadTask(ChargeView dialog) {
		this.dialog = dialog;
	}

	protected ServerResponse loadBalance(Void... params) {
		// This blank response is what gets returned if building the request or the call throws.
		ServerResponse info = new ServerResponse();

		try {
			JSONObject json = new JSONObject();
			json.put("a", SDKService.appId);
			json.put("b", SDKService.gameId);
			json.put("c", SDKService.userInfo.userId);
			json.put("d", SDKService.userInfo.sessionToken);
			info = ApiClient.getInstance(this.dialog.context).getMoney(json.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	protected void showBalance(ServerResponse info) {
		// On a null or failed reply the dialog keeps its earlier amounts, and those are what gets
		// displayed.
		if (info != null && info.status == 1) {
			this.dialog.ptbAmount = info.bonusCoins;
			this.dialog.yxbAmount = info.coins;
		}

		// Amounts are held in cents, so 1250 becomes 12.5 before it is formatted.
		double ptbBalance = this.dialog.ptbAmount / 100.0D;
		double yxbBalance = this.dialog.yxbAmount / 100.0D;
		String ptbText = this.dialog.moneyFormat.format(ptbBalance);
		String yxbText = this.dialog.moneyFormat.format(yxbBalance);
		this.dialog.ptbValue.setText("\u5e73\u53f0\u5e01\uff1a" + ptbText);
		this.dialog.yxbValue.setText("\u6e38\u620f\u5e01\uff1a" + yxbText);
		this.dialog.hideLoading();
		super.onPostExecute(info);
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		return this.loadBalance(params);
	}

	@Override
	protected void onPostExecute(ServerResponse info) {
		this.showBalance(info);
	}
}
