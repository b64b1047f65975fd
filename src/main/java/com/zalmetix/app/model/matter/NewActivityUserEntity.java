/*
 * Describes one user linked to new activity by ID, type code, name, avatar and an anonymous flag.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewActivityUserEntity implements Serializable {

	/**
	 * The ID and type are primitive ints, so they read 0 when absent.
	 */
	private int UserID;
	private int UserType;
	private String UserName;
	private String Avatar;
	
	/**
	 * The field begins with a lower-case "is" and does not match the key IsAnonymous by case, so
	 * the annotation supplies the key. The accessors are isAnonymous and setAnonymous.
	 */
	@JSONField(name = "IsAnonymous")
	private boolean isAnonymous;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}

	public void setAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	

}
