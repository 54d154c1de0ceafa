/*
 * Builds the property panel and loads two wealth lists from ApiClient.getWealth in one background
 * task: type 1 for the account's holdings and type 2 for its records, both for SDKService.gameId
 * and the logged-in user's id. The first result decides success: if it is missing or its status is
 * not 1, a toast shows and neither list is filled. The second is shown only when it is present,
 * and its status is not checked. Each result becomes name/value rows for a SimpleAdapter on the
 * grid or the list.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ActivityInfo;
import com.game.sdk.domain.ActivityItem;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "My property": the account's wealth (type 1) in the grid, and its wealth records (type 2) in the
 * list below.
 */
public class PropertyView extends BaseView {
	final Context context;

	public PropertyView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(MResource.getIdByName(context, "layout", "sdk_myscore"), null);
		new AsyncTask<Void, Void, ActivityInfo[]>() {
			@Override
			protected ActivityInfo[] doInBackground(Void... params) {
				ApiClient api = ApiClient.getInstance(PropertyView.this.context);
				// Both requests run one after the other on the same worker thread;
				// SDKService.userInfo must already be set by a login, or reading userId throws
				// here.
				return new ActivityInfo[] { api.getWealth(SDKService.gameId, SDKService.userInfo.userId, 1),
						api.getWealth(SDKService.gameId, SDKService.userInfo.userId, 2) };
			}

			@Override
			protected void onPostExecute(ActivityInfo[] wealth) {
				if (wealth[0] == null || wealth[0].getStatus() != 1) {
					Toast.makeText(PropertyView.this.context, wealth[0] == null ? "服务器内部错误，请您联系客服"
							: wealth[0].getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				show("gv_myscroe", wealth[0], false);
				// The records list is filled only when the first call succeeded and this result is
				// non-null.
				if (wealth[1] != null) {
					show("lv_myscroe", wealth[1], true);
				}
			}
		}.execute(new Void[0]);
	}

	/**
	 * listId may name a grid or a list, since both are AbsListView, so one method fills either.
	 */
	private void show(String listId, ActivityInfo info, boolean withDate) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Object item : info.getItems()) {
			ActivityItem wealth = (ActivityItem) item;
			Map<String, String> row = new HashMap<String, String>();
			// A record row reads date, a space, then type (date D and type T give "D T"); a
			// holding row shows the type alone.
			row.put("name", withDate ? wealth.getDate() + " " + wealth.getType() : wealth.getType());
			row.put("value", wealth.getValue());
			rows.add(row);
		}
		((AbsListView) view.findViewById(MResource.getIdByName(context, "id", listId))).setAdapter(new SimpleAdapter(
				context, rows, MResource.getIdByName(context, "layout", "sdk_myscore_item"), new String[] { "name", "value" },
				new int[] { MResource.getIdByName(context, "id", "tv_gameitem_name"),
						MResource.getIdByName(context, "id", "tv_gameitem_store") }));
	}

	public View getView() {
		return view;
	}

	/**
	 * Back, close, and the game record link.
	 */
	public void bindClickListener(View.OnClickListener listener) {
		// One listener receives all three clicks and must tell them apart by view id.
		for (String id : new String[] { "ll_back", "iv_game_close", "tv_game_record" }) {
			view.findViewById(MResource.getIdByName(context, "id", id)).setOnClickListener(listener);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
