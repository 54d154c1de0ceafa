/*
 * Shows the user's "yxb" record list in an XListView with pull-to-load-more enabled and
 * pull-to-refresh disabled. The constructor loads page 1 through RecordPageTask, which writes the
 * header fields and calls showRecords; each load-more increments page and starts another task. The
 * records list and loadingMore flag are package-visible state shared with that task.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.adapter.RecordAdapter;
import com.game.sdk.util.LoadingUtils;
import com.game.sdk.util.MResource;
import com.game.sdk.xlistview.OnLoadListener;
import com.game.sdk.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecordView extends BaseView implements OnLoadListener{
	Context context;
	private ImageView closeImage;
	private LinearLayout noticeLayout;
	ImageView gameIcon;
	private TextView recordTitle;
	TextView gameName;
	TextView gameStore;
	private XListView listView;
	private RecordAdapter adapter;
	/**
	 * Page to request next; starts at 1 and only grows, through onLoadMore.
	 */
	private int page=1;
	/**
	 * Shared with RecordPageTask, which appends each fetched page and a leading header row to it.
	 */
	List records=new ArrayList();
	/**
	 * Set once a load-more starts, so later loads neither open nor dismiss the blocking loading
	 * dialog.
	 */
	boolean loadingMore=false;
	public RecordView(Context _context) {
		context=_context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(MResource.getIdByName(context, "layout", "sdk_yxb_record"), null);
		((TextView)view.findViewById(MResource.getIdByName(context, "id", "tv_yxb_back"))).setText("返回");
		((TextView)view.findViewById(MResource.getIdByName(context,"id","tv_yxb_title"))).setText("游戏币记录");
		closeImage=(ImageView) view.findViewById(MResource.getIdByName(context, "id", "iv_yxb_close"));
		noticeLayout=(LinearLayout) view.findViewById(MResource.getIdByName(context, "id","ll_yxb_back"));
		gameIcon= (ImageView) view.findViewById(MResource.getIdByName(context, "id", "iv_yxb_icon"));
		recordTitle=(TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_yxb_record"));
		recordTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线  
		recordTitle.getPaint().setAntiAlias(true);//抗锯齿
		recordTitle.setText("平台币使用记录");
		gameName=(TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_game_name"));
		gameStore= (TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_game_store"));
		listView=(XListView) view.findViewById(MResource.getIdByName(context, "id", "lv_yxb_record"));
		listView.setXListViewListener(this, 0);
		listView.setPullLoadEnable(true);  
		listView.setPullRefreshEnable(false);
		loadPage(page);
	}
	
	private void loadPage(int _page) {
		// The dialog opens only for the first load and only if none is already showing, avoiding a
		// second dialog on top.
		if (!LoadingUtils.isShowing() && !loadingMore) {
			LoadingUtils.showLoading(context, "正在努力获取数据...");
		}
		new RecordPageTask(this, _page).execute();
	}

	public View getView() {
		return view;
	}
	
	@Override
	public void onRefresh(int id) {
		
	}

	public void bindClickListener(View.OnClickListener listener) {
		closeImage.setOnClickListener(listener);
		noticeLayout.setOnClickListener(listener);
		recordTitle.setOnClickListener(listener);
	}

	public void showRecords(List records, int total, int page) {
		listView.stopRefresh();
        listView.stopLoadMore();
        // Load-more is switched off once the last page arrives; e.g. with total 3, receiving page
        // 3 disables it while page 2 keeps it on.
        if (page >= total) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
		// The adapter is created once; later calls hand it the updated list instead of resetting
		// the ListView's adapter.
		if(adapter==null){
			adapter=new RecordAdapter(context, records);
			listView.setAdapter(adapter);
		}else{
			adapter.setData(records);
		}
	}

	@Override
	public void onLoadMore(int id) {
		loadingMore=true;
		page++;
		loadPage(page);
	}

	@Override
	public void onClick(View view) {
	}

}
