/*
 * Loads one page of the user's "yxb" records off the UI thread, then fills the owning RecordView
 * on the UI thread: avatar, game name, balance and the list rows. Rows are appended to the view's
 * shared records list, so successive pages accumulate; the first load also places a header row at
 * the top. On failure it shows a toast with the server message or a default text.
 */
package com.game.sdk.pay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.sdk.SDKManager;
import com.game.sdk.SDKService;
import com.game.sdk.domain.UserRecordInfo;
import com.game.sdk.domain.UserRecordItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.LoadingUtils;

import java.util.List;

public class RecordPageTask extends AsyncTask<Void, Void, UserRecordInfo> {
	final RecordView owner;
	private int page=1;
	public RecordPageTask(RecordView _owner, int _page) {
		owner=_owner;
		page=_page;
	}

	@Override
	protected UserRecordInfo doInBackground(Void... params) {
		UserRecordInfo records = ApiClient.getInstance(owner.context)
				.getUserCurrency(SDKService.userInfo.userId, SDKService.appId, "yxb", page);
		return records;
	}

	@Override
	protected void onPostExecute(UserRecordInfo result) {
		// Only status 1 counts as success; a null result or any other status falls into the toast
		// branch.
		if (result != null && result.getStatus() == 1) {
			String icon = result.getAvatar();
			if (TextUtils.isEmpty(icon)) {
				icon = "";
			}
			ImageLoader.getInstance().displayImage(icon, owner.gameIcon,
					SDKManager.options_head);
			String game = result.getGame();
			if (TextUtils.isEmpty(game)) {
				game = "";
			}
			owner.gameName.setText(game);
			String coins = result.getBalance();
			if (TextUtils.isEmpty(coins)) {
				coins = "0";
			}
			owner.gameStore.setText("可用积分："
					+ coins);
			List<UserRecordItem> rows=owner.records;
			// The header row is added only while the list is still empty, so later pages do not
			// insert it again.
			if(rows==null||rows.size()==0){
				// 首次加载时插入表头行
				UserRecordItem titleItem=new UserRecordItem(result);
				titleItem.setAmount("积分");
				titleItem.setGameId("");
				titleItem.setTime("时间");
				titleItem.setServerId("");
				titleItem.setType("");
				titleItem.setTypeName("类型");
				rows.add(titleItem);
			}
			// Appends rather than replaces, so the list passed to showRecords holds the header
			// plus every page fetched so far.
			rows.addAll(result.getItems());
			owner.showRecords(rows, result.getTotal(),result.getPage());
		} else {
			String tip = "服务器内部错误，请您联系客服";
			if (result != null && !TextUtils.isEmpty(result.getMessage())) {
				tip = result.getMessage();
			}
			Toast.makeText(owner.context, tip, Toast.LENGTH_SHORT).show();
		}
		// During a load-more RecordView does not open the loading dialog, so it is only dismissed
		// for the initial load.
		if(!owner.loadingMore){
		try {
			LoadingUtils.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		super.onPostExecute(result);
	}
}
