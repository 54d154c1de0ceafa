/*
 * Login result for loginSuccess: the server's sign, timestamp and message, the last as username.
 */
package com.game.sdk.domain;

public class LogincallBack {
	public String sign;
	public long logintime;
	public String username;
}
