/*
 * Parses a paged activity-list reply into scalar fields and a list of ActivityItem objects.
 * parseResponse reads status "a" and message "b", and only when status is 1 parses the "c" string
 * as JSON holding page data and a "data" array. The getters expose the result, and a JSONException
 * is printed rather than thrown.
 */
package com.game.sdk.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表
 */
public class ActivityInfo {
	private int status;
	private String message;
	
	private String title;
	private String content;
	private String image;
	private int pageCount;
	private int total;
	/**
	 * Starts as an empty list, so getItems does not return null before a parse.
	 */
	private List items = new ArrayList();
	private String recordId;
	
	public String getRecordId() {
		return recordId;
	}

	public void parseResponse(final JSONObject jsonObject) {
		try {
		
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			message = jsonObject.isNull("b") ? "" : jsonObject
					.getString("b");

			// Any other status leaves every field except status and message as it was before the
			// call.
			if (status == 1) {

				String content = jsonObject.isNull("c") ? ""
						: jsonObject.getString("c");
				
				// "c" carries JSON text, not a nested object; an absent "c" becomes "", which this
				// constructor rejects with a JSONException.
				JSONObject contentObject = new JSONObject(content);

				if (null != contentObject) {
					
					title = contentObject.isNull("d") ? ""
							: contentObject.getString("d");
					
					this.content = contentObject.isNull("f") ? ""
							: contentObject.getString("f");
					
					image = contentObject.isNull("e") ? ""
							: contentObject.getString("e");
					
					pageCount = contentObject.isNull("k") ? 0 : contentObject
							.getInt("k");
					
					total = contentObject.isNull("l") ? 0 : contentObject.getInt("l");
					// recordId falls back to "0", not "", when "i" is null or absent.
					recordId = contentObject.isNull("i") ? "0" : contentObject
							.getString("i");
					
					JSONArray dataArray = contentObject.optJSONArray("data");

					// Replaced before the loop so a second call does not append to the previous
					// page's items.
					items = new ArrayList();

					if (null != dataArray) {

						for (int i = 0; i < dataArray.length(); i++) {

							JSONObject dataObject = dataArray.getJSONObject(i);

							ActivityItem item = new ActivityItem(this);

							item.setName(dataObject.isNull("d") ? ""
									: dataObject.getString("d"));
							
							item.setValue(dataObject.isNull("e") ? ""
									: dataObject.getString("e"));
							
							item.setType(dataObject.isNull("f") ? ""
									: dataObject.getString("f"));
							
							item.setDate(dataObject.isNull("i") ? ""
									: dataObject.getString("i"));

							items.add(item);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List getItems() {
		return items;
	}
	
	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getTotal() {
		return total;
	}


	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
