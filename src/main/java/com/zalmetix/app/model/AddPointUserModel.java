/*
 * Holds one user row for a pick-and-add list: avatar, name, title, fan count and user type. It
 * also carries add, clickable, remind and follow flags and a group name, all set and read through
 * plain accessors with no logic.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class AddPointUserModel implements Serializable{
	private int UserID;
	private String Avatar;// 头像
	private String UserName;// 用户名称
	private String UserTitle;// 用户头衔
	private int FansCount;// 粉丝数
	private boolean IsAdd;// 是否已添加
	private boolean IsClick;// 是否可点击
	/**
	 * IsRemind starts false and IsHaveAttention starts true, so a fresh object counts as followed
	 * with reminders off. The other booleans start false and the ints start at 0.
	 */
	private boolean IsRemind = false;// 是否提醒
	private boolean IsHaveAttention = true;// 是否关注
	private int UserType;
	/**
	 * The only field in lower camel case.
	 */
	private String groupName;// 分组名称

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public boolean isHaveAttention() {
		return IsHaveAttention;
	}

	public void setIsHaveAttention(boolean isHaveAttention) {
		IsHaveAttention = isHaveAttention;
	}

	public boolean isRemind() {
		return IsRemind;
	}

	public void setIsRemind(boolean isRemind) {
		IsRemind = isRemind;
	}

	public boolean isClick() {
		return IsClick;
	}

	public void setIsClick(boolean isClick) {
		IsClick = isClick;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(String userTitle) {
		UserTitle = userTitle;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public boolean isAdd() {
		return IsAdd;
	}

	public void setIsAdd(boolean isAdd) {
		IsAdd = isAdd;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
