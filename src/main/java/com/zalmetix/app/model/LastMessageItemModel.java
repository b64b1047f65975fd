/*
 * Holds one message summary: an id, subject, summary text, link path, image location and two
 * edit-date strings. Every member is a plain getter or setter with no conversion.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class LastMessageItemModel implements Serializable{

	private int MessageId;
	private String Subject;
	private String Summary;
	private String LinkPath;
	/**
	 * LastEditDate and LastEditDateDesc are stored separately. Nothing here derives one from the
	 * other, so whoever fills this object must set both.
	 */
	private String LastEditDate;
	/**
	 * ImageUrlPath and ImageName are kept apart, and this class does not join them into one
	 * address.
	 */
	private String ImageUrlPath;
	private String ImageName;
	private String LastEditDateDesc;
	
	public int getMessageId() {
		return MessageId;
	}
	public void setMessageId(int messageId) {
		MessageId = messageId;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getLinkPath() {
		return LinkPath;
	}
	public void setLinkPath(String linkPath) {
		LinkPath = linkPath;
	}
	public String getImageName() {
		return ImageName;
	}
	public void setImageName(String imageName) {
		ImageName = imageName;
	}
	public String getLastEditDate() {
		return LastEditDate;
	}
	public void setLastEditDate(String lastEditDate) {
		LastEditDate = lastEditDate;
	}
	public String getImageUrlPath() {
		return ImageUrlPath;
	}
	public void setImageUrlPath(String imageUrlPath) {
		ImageUrlPath = imageUrlPath;
	}
	public String getLastEditDateDesc() {
		return LastEditDateDesc;
	}
	public void setLastEditDateDesc(String lastEditDateDesc) {
		LastEditDateDesc = lastEditDateDesc;
	}
	
	
}
