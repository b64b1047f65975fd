package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 红包: what every red bag carries, whatever list it comes from: title, estate, amount in yuan,
 * the owner's user id, the validity dates (server date strings), the detail page and what a share
 * of it shows.
 */
public class RedBagBase implements Serializable {

	private String title;
	private String estateName;
	private int amount;
	private String userID;
	private String expireStartDate;
	private String expireEndDate;
	private String url;
	private String shareUrl;
	private String shareImage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getExpireStartDate() {
		return expireStartDate;
	}

	public void setExpireStartDate(String expireStartDate) {
		this.expireStartDate = expireStartDate;
	}

	public String getExpireEndDate() {
		return expireEndDate;
	}

	public void setExpireEndDate(String expireEndDate) {
		this.expireEndDate = expireEndDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}
}
