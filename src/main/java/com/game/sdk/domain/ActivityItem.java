/*
 * Holds one activity-list row as four strings filled by ActivityInfo.parseResponse, plus a
 * reference to the ActivityInfo that built it.
 */
package com.game.sdk.domain;

/**
 * 活动项
 */
public class ActivityItem {
	
	private String name;
	private String value;
	private String type;
	private String date;

	/**
	 * Package-private, so classes in this package can reach the parent list.
	 */
	final  ActivityInfo owner;
	
	public ActivityItem(final ActivityInfo owner) {
		this.owner = owner;
	}
	
	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public void setType(String type) {
		this.type = type;
	}
}
