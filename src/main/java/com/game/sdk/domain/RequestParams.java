/*
 * Collects request fields in public members and serializes them to JSON with single-letter keys,
 * adding appId and channelId read from SDKService at call time. toJson writes ten keys and
 * toSimpleJson writes six, using different letters for the same values.
 */
package com.game.sdk.domain;

import com.game.sdk.SDKService;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
	public String userId;
	public String sessionToken;
	public String param;
	public String detailParam;
	public String extraParam;
	public int flag = 0;
	public int loginType = 2;
	public String deviceId = "";
	public int index = 0;

	public JSONObject toJson() {
		JSONObject params = new JSONObject();
		try {
			// org.json's put removes the key when the value is null, so an unset userId,
			// sessionToken or param is left out rather than sent as null.
			params.put("a", userId);
			params.put("b", sessionToken);
			params.put("c", loginType);
			params.put("d", SDKService.appId);
			params.put("e", param);
			params.put("f", extraParam);
			params.put("g", SDKService.channelId);
			params.put("h", detailParam);
			params.put("i", index);
			params.put("j", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return params;
	}
	
	public JSONObject toSimpleJson() {
		JSONObject params = new JSONObject();
		try {
			
			params.put("a", userId);
			params.put("b", loginType);
			params.put("c", SDKService.appId);
			params.put("d", param);
			params.put("e", extraParam);
			params.put("f", SDKService.channelId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return params;
	}
}
