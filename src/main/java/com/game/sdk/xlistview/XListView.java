/*
 * Adds a non-selectable footer when built and listens to its own scrolling. A tap on the footer
 * and a scroll that shows the last item both go through loadMore. The loading flag lets only one
 * request through until the owner calls stopLoadMore, which also resets the footer text. Nothing
 * loads until setPullLoadEnable(true) has been called and a listener is set.
 */
package com.game.sdk.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.util.MResource;

/**
 * A list that loads its next page when its footer comes into view, or is tapped.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private OnLoadListener listener;
	private int listenerId;
	private boolean pullLoadEnable;
	private boolean loading;
	private final View footer;
	private final TextView footerText;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "listview_footer"), null);
		footerText = (TextView) footer.findViewById(MResource.getIdByName(context, "id", "listview_footer_textView"));
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The null data and false keep the footer from being selectable as a list item, while its
		// own click listener still fires.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(OnLoadListener listener, int id) {
		this.listener = listener;
		this.listenerId = id;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// GONE hides the footer and its taps, and loadMore checks pullLoadEnable anyway.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** This list has no pull-to-refresh header, so there is nothing to turn on or stop. */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText(MResource.getIdByName(getContext(), "string", "sdk_load_more"));
	}

	private void loadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footerText.setText(MResource.getIdByName(getContext(), "string", "sdk_loading"));
			listener.onLoadMore(listenerId);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This fires when the last item is visible, e.g. first 8 plus 2 visible reaches 10 of 10.
		// totalItemCount includes the footer, so more than 1 means at least one row besides it.
		if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
