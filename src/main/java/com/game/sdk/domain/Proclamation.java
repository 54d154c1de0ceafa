/*
 * Status, title and content of a game proclamation, kept in SDKService.proclamation.
 */
package com.game.sdk.domain;

public class Proclamation {
	public int status;
	public String title;
	public String content;
}
