/*
 * Holds one transaction row built by RecordInfo.parseResponse: name, integer amount, date, type
 * and remark, plus the owning RecordInfo.
 */
package com.game.sdk.domain;

/**
 * 交易项
 */
public class RecordItem {
	
	private String name;
	private int amount;
	private String type;
	private String date;
	private String remark;

	/**
	 * Assigned once in the constructor, so an item stays tied to the list that parsed it.
	 */
	final RecordInfo owner;
	
	public RecordItem(final RecordInfo owner) {
		this.owner = owner;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}
}
