/*
 * Holds one analyser entry for the current user: IDs, display name, introduction, branch, site,
 * avatar, phone, home page URL, new-message count and three role flags. The only logic is plain
 * field access.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnalyserInfoItem implements Serializable {

	private int UserID;
	private int AnalyserID;
	private String AnalyserDisplayName;
	private String SelfInstruction;
	private String SalesBranchNumber;
	private String SiteName;
	private int SiteCode;
	private String AvatarsUrlPath;
	private String SalesPhoneNumber;
	private String HomePageWapUrl;
	/**
	 * Primitive int, so it reads 0 when unset.
	 */
	private int NewMessageCount;
	/**
	 * These two flags have no annotation. Their accessors drop the Is prefix: isFirstUserAnalyser
	 * and setFirstUserAnalyser.
	 */
	private boolean IsFirstUserAnalyser;
	private boolean IsFirstEstateAnalyser;
	/**
	 * The one field with an explicit mapping: JSONField binds the key IsUserAnalyser to this
	 * lower-case field.
	 */
	@JSONField(name = "IsUserAnalyser")
	private boolean isUserAnalyser;

	public boolean isFirstUserAnalyser() {
		return IsFirstUserAnalyser;
	}

	public void setFirstUserAnalyser(boolean isFirstUserAnalyser) {
		IsFirstUserAnalyser = isFirstUserAnalyser;
	}

	public boolean isFirstEstateAnalyser() {
		return IsFirstEstateAnalyser;
	}

	public void setFirstEstateAnalyser(boolean isFirstEstateAnalyser) {
		IsFirstEstateAnalyser = isFirstEstateAnalyser;
	}

	/**
	 * Reads false unless the flag was set.
	 */
	public boolean isUserAnalyser() {
		return isUserAnalyser;
	}

	public void setUserAnalyser(boolean isUserAnalyser) {
		this.isUserAnalyser = isUserAnalyser;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getAnalyserID() {
		return AnalyserID;
	}

	public void setAnalyserID(int analyserID) {
		AnalyserID = analyserID;
	}

	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}

	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}

	public String getSelfInstruction() {
		return SelfInstruction;
	}

	public void setSelfInstruction(String selfInstruction) {
		SelfInstruction = selfInstruction;
	}

	public String getSalesBranchNumber() {
		return SalesBranchNumber;
	}

	public void setSalesBranchNumber(String salesBranchNumber) {
		SalesBranchNumber = salesBranchNumber;
	}

	public String getSiteName() {
		return SiteName;
	}

	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	public int getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(int siteCode) {
		SiteCode = siteCode;
	}

	public int getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}

	public String getAvatarsUrlPath() {
		return AvatarsUrlPath;
	}

	/**
	 * Stored as given, with no prefix or check.
	 */
	public void setAvatarsUrlPath(String avatarsUrlPath) {
		AvatarsUrlPath = avatarsUrlPath;
	}

	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}

	/**
	 * Returns null when no URL was set.
	 */
	public String getHomePageWapUrl() {
		return HomePageWapUrl;
	}

	public void setHomePageWapUrl(String homePageWapUrl) {
		HomePageWapUrl = homePageWapUrl;
	}
}
