/*
 * Holds one chat participant's identity and contact details as a plain serializable bean; each
 * private field has a matching getter and setter, with no validation, defaults or derived values.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ChatUserModel implements Serializable {
	/**
	 * Primitive int, so an instance never reports a missing ID; one that was never set reads as 0.
	 */
	private int UserID;
	private String LoginName;
	private String Email;
	private String CellPhone;
	private String NickName;
	private String RealName;
	/**
	 * Kept as a string; nothing here checks its format.
	 */
	private String AvatarsUrlPath;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getCellPhone() {
		return CellPhone;
	}

	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getAvatarsUrlPath() {
		return AvatarsUrlPath;
	}

	public void setAvatarsUrlPath(String avatarsUrlPath) {
		AvatarsUrlPath = avatarsUrlPath;
	}
}
