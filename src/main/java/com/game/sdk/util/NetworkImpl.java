/*
 * Classifies the active connection as none, Wi-Fi or mobile through ConnectivityManager, and
 * builds Apache HTTP clients only when that status is not NET_NONE. Each client gets 15-second
 * connect and read timeouts and routes through the default ProxySelector.
 */
package com.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;

public class NetworkImpl {
	public static final int NET_NONE = 1;
	public static final int NET_WIFI = 2;
	public static final int NET_MOBILE = 3;
	private static final int TIMEOUT_MILLIS = 15000;

	/**
	 * An HTTP client that goes through the system's proxy settings, or null with no network.
	 */
	public static HttpClient getHttpClient(Context context) {
		// Callers must handle null, because no client is created without a connection.
		if (!isNetWorkConneted(context)) {
			return null;
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT_MILLIS);
		// The route planner asks the default ProxySelector, so the system's proxy settings decide
		// each route.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()));
		return client;
	}

	public static boolean isNetWorkConneted(Context context) {
		return getNetStatus(context) != NET_NONE;
	}

	/**
	 * NET_NONE, NET_WIFI or NET_MOBILE.
	 */
	public static int getNetStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is not yet connected counts as NET_NONE.
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		// Any connected type other than Wi-Fi, such as ethernet, is reported as NET_MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
	}
}
