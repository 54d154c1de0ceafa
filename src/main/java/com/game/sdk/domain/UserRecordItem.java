/*
 * Holds one game-record row as strings set by UserRecordInfo.parseResponse, with the amount taken
 * from the key the caller chose, and keeps the owning UserRecordInfo.
 */
package com.game.sdk.domain;

/**
 * 用户游戏项
 */
public class UserRecordItem {
	
	private String amount;
	private String serverId;
	private String typeName;
	private String type;
	private String time;

	/**
	 * Final and set only in the constructor, so an item always points at the info object that
	 * parsed it.
	 */
	final UserRecordInfo owner;
	private String gameId;
	
	public UserRecordItem(final UserRecordInfo owner) {
		this.owner = owner;
	}
	
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTime() {
		return time;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
