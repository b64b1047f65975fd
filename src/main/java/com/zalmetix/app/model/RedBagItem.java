/*
 * Holds the display text for one red-packet entry, on top of whatever RedBagBase supplies. Each of
 * its three string fields is only stored and returned through its own getter and setter pair.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 红包
 *
 */
public class RedBagItem extends RedBagBase implements Serializable{

	/**
	 * 如：再填最后2条信息<br/>
	 * 可提现XXX元<br/>
	 * 即可提现
	 */
	private String promotionDescription;//优惠描述

	/**
	 * Kept as text; nothing here parses it or checks it as a number.
	 */
	private String rank;

	/**
	 * 如：15天前入账248元
	 */
	private String startDay;

	public String getPromotionDescription() {
		return promotionDescription;
	}

	public void setPromotionDescription(String promotionDescription) {
		this.promotionDescription = promotionDescription;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
}
