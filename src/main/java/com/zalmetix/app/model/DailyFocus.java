/*
 * Holds one daily-focus item as a serializable bean: its IDs, title, description, image, target
 * URL, item type, sort position and client type, each with a plain getter and setter.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class DailyFocus implements Serializable {
	/**
	 * The numeric fields are boxed Integers, so any of them can be null. Unboxing a null, as in
	 * int t = getItemType(), throws NullPointerException.
	 */
	private Integer HomeDailyFocusID;
	private Integer ArticleID;
	private String DailyFocusItemTitle;
	private String DailyFocusItemDesc;
	private String DailyFocusItemImage;
	private String TargetURL;
	private Integer ItemType;
	/**
	 * Only stored here; nothing in this class orders items by it.
	 */
	private Integer SortIndex;
	private Integer ClientType;

	public Integer getHomeDailyFocusID() {
		return HomeDailyFocusID;
	}

	public void setHomeDailyFocusID(Integer homeDailyFocusID) {
		HomeDailyFocusID = homeDailyFocusID;
	}

	/**
	 * Declared to return Object although the field is an Integer, so callers must cast before
	 * using it as a number; a null ID comes back as null.
	 */
	public Object getArticleID() {
		return ArticleID;
	}

	public void setArticleID(Integer articleID) {
		ArticleID = articleID;
	}

	public String getDailyFocusItemTitle() {
		return DailyFocusItemTitle;
	}

	public void setDailyFocusItemTitle(String dailyFocusItemTitle) {
		DailyFocusItemTitle = dailyFocusItemTitle;
	}

	public String getDailyFocusItemDesc() {
		return DailyFocusItemDesc;
	}

	public void setDailyFocusItemDesc(String dailyFocusItemDesc) {
		DailyFocusItemDesc = dailyFocusItemDesc;
	}

	public String getTargetURL() {
		return TargetURL;
	}

	public void setTargetURL(String targetURL) {
		TargetURL = targetURL;
	}

	public Integer getItemType() {
		return ItemType;
	}

	public void setItemType(Integer itemType) {
		ItemType = itemType;
	}

	public Integer getSortIndex() {
		return SortIndex;
	}

	public void setSortIndex(Integer sortIndex) {
		SortIndex = sortIndex;
	}

	public Integer getClientType() {
		return ClientType;
	}

	public void setClientType(Integer clientType) {
		ClientType = clientType;
	}

	public String getDailyFocusItemImage() {
		return DailyFocusItemImage;
	}

	public void setDailyFocusItemImage(String dailyFocusItemImage) {
		DailyFocusItemImage = dailyFocusItemImage;
	}
}
