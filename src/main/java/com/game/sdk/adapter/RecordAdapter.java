/*
 * Turns a list of UserRecordItem objects into rows of the sdk_yxb_record_item layout, filling
 * three text views per row. The list is untyped and cast row by row, so any other element type
 * fails in getView. setData swaps the list and refreshes the attached view.
 */
package com.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.domain.UserRecordItem;
import com.game.sdk.util.MResource;

import java.util.List;

/**
 * The rows of a coin record: type, amount and time.
 */
public class RecordAdapter extends BaseAdapter {
	private final Context context;
	private List data;

	public RecordAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show only
	 * after another notify.
	 */
	public void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list view has no recycled row to offer; a recycled row
		// gets all three texts overwritten, so no old values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MResource.getIdByName(context, "layout", "sdk_yxb_record_item"), parent, false);
		}
		UserRecordItem item = (UserRecordItem) data.get(position);
		text(convertView, "tv_yxb_type", item.getTypeName());
		text(convertView, "tv_yxb_store", item.getAmount());
		text(convertView, "tv_yxb_date", item.getTime());
		return convertView;
	}

	/**
	 * The id is looked up by name on every call rather than cached.
	 */
	private void text(View row, String id, String text) {
		((TextView) row.findViewById(MResource.getIdByName(context, "id", id))).setText(text);
	}
}
