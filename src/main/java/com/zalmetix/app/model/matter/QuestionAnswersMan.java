/*
 * Profile of one answering user: ID, type code, name, title, avatar, and two relation flags,
 * IsFollow and IsFans. It does not implement Serializable.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

public class QuestionAnswersMan {
	private int UserID;
	private int UserType;
	private String UserName;
	private String UserTitle;
	private String Avatar;

	/**
	 * The annotations bind the keys IsFollow and IsFans to these lower-case fields, whose names
	 * differ from the keys by case. Both flags start false.
	 */
	@JSONField(name = "IsFollow")
	private boolean isFollow;
	@JSONField(name = "IsFans")
	private boolean isFans;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		this.UserID = userID;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		this.UserType = userType;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(String userTitle) {
		this.UserTitle = userTitle;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		this.Avatar = avatar;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setIsFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public boolean isFans() {
		return isFans;
	}

	public void setIsFans(boolean isFans) {
		this.isFans = isFans;
	}

}
