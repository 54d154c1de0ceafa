/*
 * Parses a user's paged game-record reply: status and message come from the outer object, and only
 * when status is 1 the "c" JSON text supplies balance, profile fields, paging and a "data" array
 * of UserRecordItem rows. The caller's identifier selects the key read for both the overall
 * balance and each row's amount. Failures are printed and leave earlier values in place.
 */
package com.game.sdk.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户游戏列表
 */
public class UserRecordInfo {

	private int status;
	private String message;
	private String balance;
	private String username;
	private String game;
	private String avatar;
	private int total;
	private int page;
	
	private List items = new ArrayList();

	public String getBalance() {
		return balance;
	}

	/**
	 * Example: with identifier "coin" and content {"coin":"12.5"}, balance becomes "12.5", and a
	 * row that lacks "coin" gets amount "0".
	 */
	public void parseResponse(final JSONObject jsonObject, final String identifier) {
		try {
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			message = jsonObject.isNull("b") ? "" : jsonObject
					.getString("b");

			if (status == 1) {

				String content = jsonObject.isNull("c") ? ""
						: jsonObject.getString("c");
				
				JSONObject contentObject = new JSONObject(content);

				if (null != contentObject) {
					
					balance = contentObject.isNull(identifier) ? "0" : contentObject
							.getString(identifier);
					
					username = contentObject.isNull("username") ? "" : contentObject.getString("username");
					
					game = contentObject.isNull("game") ? "" : contentObject.getString("game");
					
					avatar = contentObject.isNull("img") ? "" : contentObject
							.getString("img");
					
					// Read with getInt, so numeric strings are accepted, but a non-numeric value
					// throws and skips the data array.
					total = contentObject.isNull("total") ? 0 : contentObject
							.getInt("total");
					
					page = contentObject.isNull("page") ? 0 : contentObject
							.getInt("page");
					
					JSONArray dataArray = contentObject.optJSONArray("data");

					// Reset on each call so rows from a previous page are not kept.
					items = new ArrayList();

					if (null != dataArray) {

						for (int i = 0; i < dataArray.length(); i++) {

							JSONObject dataObject = dataArray.getJSONObject(i);

							UserRecordItem item = new UserRecordItem(this);

							item.setAmount(dataObject.isNull(identifier) ? "0" : dataObject
									.getString(identifier));
							
							item.setGameId(dataObject.isNull("gameid") ? ""
									: dataObject.getString("gameid"));
							
							item.setServerId(dataObject.isNull("serverid") ? ""
									: dataObject.getString("serverid"));

							item.setTime(dataObject.isNull("time") ? ""
									: dataObject.getString("time"));

							item.setType(dataObject.isNull("type") ? ""
									: dataObject.getString("type"));

							item.setTypeName(dataObject.isNull("typeName") ? ""
									: dataObject.getString("typeName"));

							items.add(item);
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getGame() {
		return game;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getTotal() {
		return total;
	}

	public int getPage() {
		return page;
	}

	public List getItems() {
		return items;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

}
