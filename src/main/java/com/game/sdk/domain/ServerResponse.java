/*
 * Decodes several server reply shapes into one object of public fields. Most parse methods read
 * status from "a" and text from "b", then read their own payload from "c" or from other top-level
 * keys. Fields that a method does not touch keep their earlier values, so a reused instance can
 * mix results from different calls. A JSONException is printed and leaves the fields already set
 * in place.
 */
package com.game.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {
	
	public int status;
	public int detailStatus;
	public int coins;
	public int bonusCoins;
	public long timestamp;
	public String message;
	public String payload;
	public String sign;
	public String extra;
	public String text;
	public String updateName;
	public String updateVersion;
	public String updateSize;
	public String downloadUrl;
	public String detailMessage;
	public String detailContent;
	public String ttCoins;
	public String alipaySign;
	public String partner;
	public String sellerId;
	public String privateKey;
	public String email;
	public boolean giftEnabled = false;

	public void parseBase(JSONObject jsonObject){
		try {
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			text = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	public void parseUpdate(JSONObject jsonObject){
		
		try{
			
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			text = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
			// Here "c" must be a nested object; getJSONObject throws if it arrives as a string,
			// which ends the parse.
			JSONObject contentObject = jsonObject.isNull("c") ? null : jsonObject.getJSONObject("c");
			
			if (contentObject != null) {
				
				updateName = contentObject.isNull("name") ? ""
						: contentObject.getString("name");
				updateVersion = contentObject.isNull("ver") ? ""
						: contentObject.getString("ver");
				// updateSize defaults to "0", while the other update strings default to "".
				updateSize = contentObject.isNull("size") ? "0"
						: contentObject.getString("size");
				downloadUrl = contentObject.isNull("down") ? ""
						: contentObject.getString("down");
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void parseDetail(JSONObject jsonObject){
		
		try{
			
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			text = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
			
			// Unlike parseUpdate, this method expects "c" as JSON text and parses it; a missing
			// "c" gives "" and a JSONException.
			String content = jsonObject.isNull("c") ? ""	: jsonObject.getString("c");
			JSONObject contentObject = new JSONObject(content);
			
			if(null != contentObject){
				
				detailStatus = contentObject.isNull("a") ? 0: contentObject.getInt("a");
				detailMessage = contentObject.isNull("b") ? "": contentObject.getString("b");
				detailContent = contentObject.isNull("c") ? "": contentObject.getString("c");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void parseCoins(JSONObject jsonObject){
		
		try{
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			text = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
			JSONObject contentObject = jsonObject.isNull("c") ? null : jsonObject.getJSONObject("c");
			// A missing or null "c" sets both balances to zero instead of keeping their previous
			// values.
			if(contentObject == null){
				bonusCoins = 0;
				coins = 0;
			}else{
				bonusCoins = contentObject.isNull("ptb") ? 0 : contentObject
						.getInt("ptb");
				coins = contentObject.isNull("yxb") ? 0 : contentObject
						.getInt("yxb");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void parseAccount(JSONObject jsonObject) {

		try {	
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			text = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
			JSONObject contentObject = jsonObject.isNull("c") ? null : jsonObject.getJSONObject("c");
			// Without "c", message, email and bonusCoins are cleared, while ttCoins and
			// giftEnabled keep their previous values; otherwise the account name from "username"
			// goes into message.
			if(contentObject == null){
				message = "";
				email = "";
				bonusCoins = 0;
			}else{
				
				message = contentObject.isNull("username") ? "" : contentObject
						.getString("username");
				
				email = contentObject.isNull("email") ? "" : contentObject
						.getString("email");
				
				ttCoins = contentObject.isNull("ttb") ? "0" : contentObject
						.getString("ttb");

				// getBoolean accepts true and false or the strings "true" and "false" in any case;
				// other values throw.
				giftEnabled = contentObject.isNull("gg") ? false : contentObject.getBoolean("gg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parseTimestamp(JSONObject jsonObject) {

		try {
			
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			// In this reply "b" fills message and "g" fills text, whereas the other methods put
			// "b" into text.
			message = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
			payload = jsonObject.isNull("c") ? "" : jsonObject.getString("c");
			text = jsonObject.isNull("g") ? "" : jsonObject.getString("g");
			extra = jsonObject.isNull("d") ? "" : jsonObject.getString("d");
			sign = jsonObject.isNull("f") ? "" : jsonObject.getString("f");

			// getString throws when "e" is absent, which ends the parse after the earlier fields
			// are set; an empty "e" gives 0, otherwise getLong parses it, numeric strings
			// included.
			if ("".equals(jsonObject.getString("e"))) {
				timestamp = 0;
			} else {
				timestamp = jsonObject.isNull("e") ? 0 : jsonObject.getLong("e");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parsePayConfig(JSONObject jsonObject) {

		try {
			status = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
			text = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
			String content = jsonObject.isNull("c") ? "" : jsonObject
					.getString("c");

			// There is no null check here; the "c" text must parse as JSON, or all four payment
			// fields keep their previous values.
			JSONObject contentObject = new JSONObject(content);
			alipaySign = contentObject.isNull("sign") ? "" : contentObject
					.getString("sign");
			partner = contentObject.isNull("partner") ? "" : contentObject
					.getString("partner");
			sellerId = contentObject.isNull("seller_id") ? "" : contentObject
					.getString("seller_id");
			privateKey = contentObject.isNull("rsa_private_key_pkcs8") ? ""
					: contentObject.getString("rsa_private_key_pkcs8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
