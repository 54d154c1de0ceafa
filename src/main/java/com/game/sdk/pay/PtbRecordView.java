/*
 * Builds the platform-coin record panel and fills it from ApiClient.getUserProInfo, which is asked
 * about the logged-in user and the app id on a background task started by the constructor. A null
 * result or a status other than 1 becomes a toast with the server's message or a fixed fallback.
 * Otherwise each RecordItem becomes a type/amount/date row in the same row layout RecordAdapter
 * uses. The caller wires the back link and the close button through bindClickListener.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.RecordInfo;
import com.game.sdk.domain.RecordItem;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform-coin record: what the account's platform coins were used for.
 */
public class PtbRecordView extends BaseView {
	final Context context;

	public PtbRecordView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(MResource.getIdByName(context, "layout", "sdk_notice_record"), null);
		new AsyncTask<Void, Void, RecordInfo>() {
			@Override
			protected RecordInfo doInBackground(Void... params) {
				try {
					JSONObject request = new JSONObject();
					// "a" carries the user name and "b" the app id, the same keys LogoutTask's
					// request uses; userInfo must be set by an earlier login.
					request.put("a", SDKService.userInfo.userId);
					request.put("b", SDKService.appId);
					return ApiClient.getInstance(PtbRecordView.this.context).getUserProInfo(request.toString());
				} catch (JSONException e) {
					// A JSON failure returns null, which onPostExecute reports with the fallback
					// message.
					return null;
				}
			}

			@Override
			protected void onPostExecute(RecordInfo records) {
				if (records == null || records.getStatus() != 1) {
					Toast.makeText(PtbRecordView.this.context, records == null ? "服务器内部错误，请您联系客服"
							: records.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				showRecords(records.getItems());
			}
		}.execute(new Void[0]);
	}

	/**
	 * Builds one map per record; the keys type, amount and date map in order to the row's three
	 * text views.
	 */
	private void showRecords(List items) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Object item : items) {
			RecordItem record = (RecordItem) item;
			Map<String, String> row = new HashMap<String, String>();
			row.put("type", record.getType());
			// The amount is turned into text with String.valueOf before the adapter sees it.
			row.put("amount", String.valueOf(record.getAmount()));
			row.put("date", record.getDate());
			rows.add(row);
		}
		((ListView) view.findViewById(MResource.getIdByName(context, "id", "lv_notice_record"))).setAdapter(
				new SimpleAdapter(context, rows, MResource.getIdByName(context, "layout", "sdk_yxb_record_item"),
						new String[] { "type", "amount", "date" },
						new int[] { MResource.getIdByName(context, "id", "tv_yxb_type"),
								MResource.getIdByName(context, "id", "tv_yxb_store"),
								MResource.getIdByName(context, "id", "tv_yxb_date") }));
	}

	public View getView() {
		return view;
	}

	/**
	 * Its own back link (the bar and its text) and close button.
	 */
	public void bindClickListener(View.OnClickListener listener) {
		// The back bar and its text both get the listener, so a tap on either counts as back.
		for (String id : new String[] { "ll_notice_back", "tv_notice_back", "img_notice_close" }) {
			view.findViewById(MResource.getIdByName(context, "id", id)).setOnClickListener(listener);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
