/*
 * Parses a paged transaction-list reply. It reads status "a" and message "b", and only when status
 * is 1 parses the "c" string as JSON holding page size, total and a "data" array of RecordItem
 * objects. A JSONException is printed, and fields set before it keep their new values.
 */
package com.game.sdk.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易列表
 */
public class RecordInfo {
	private int status;
	private String message;
	private int pageSize;
	private int total;
	private List items = new ArrayList();

	public List getItems() {
		return items;
	}

	public void parseResponse(final JSONObject jsonObject) {
		try {
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			message = jsonObject.isNull("b") ? "" : jsonObject
					.getString("b");

			if (status == 1) {

				// An absent "c" becomes "", which the JSONObject constructor rejects, so the parse
				// stops before items is touched.
				String content = jsonObject.isNull("c") ? ""
						: jsonObject.getString("c");
				
				JSONObject contentObject = new JSONObject(content);

				if (null != contentObject) {
					
					pageSize = contentObject.isNull("j") ? 0
							: contentObject.getInt("j");
					
					total = contentObject.isNull("m") ? 0
							: contentObject.getInt("m");
					
					JSONArray dataArray = contentObject.optJSONArray("data");

					// Reset on each call so repeated parses do not accumulate rows.
					items = new ArrayList();

					if (null != dataArray) {

						for (int i = 0; i < dataArray.length(); i++) {

							JSONObject dataObject = dataArray.getJSONObject(i);

							RecordItem item = new RecordItem(this);

							item.setName(dataObject.isNull("a") ? ""
									: dataObject.getString("a"));
							
							// getInt also converts numeric strings, so "b" may arrive as 25 or
							// "25"; a non-numeric value throws and ends the loop.
							item.setAmount(dataObject.isNull("b") ? 0
									: dataObject.getInt("b"));
							
							item.setDate(dataObject.isNull("d") ? ""
									: dataObject.getString("d"));
							
							item.setType(dataObject.isNull("e") ? ""
									: dataObject.getString("e"));

							item.setRemark(dataObject.isNull("g") ? ""
									: dataObject.getString("g"));

							items.add(item);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotal() {
		return total;
	}
}
