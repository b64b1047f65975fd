/*
 * Describes one chat conversation entry as a serializable bean: site and company codes, an unread
 * count, the consultant, broker, user and analyser objects tied to it, and two flags. The first
 * six fields repeat those of ConsultantModel; the rest only add references and flags, with no
 * logic linking them.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ConsultantChatModel implements Serializable {
	private int UserId;
	private int CompanyCode;
	private int SiteCode;
	private String SiteName;
	/**
	 * Primitive int, so an unset count reads as 0.
	 */
	private int NewMessageCount;
	private ConsultantItemModel consultant;
	private LastMessageItemModel LastMessageItem;
	private BrokerModel Broker;
	private ChatUserModel User;
	private AnalyserInfoItem Analyser;
	private boolean IsFirstUserAnalyser;
	private boolean IsFirstEstateAnalyser;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(int companyCode) {
		CompanyCode = companyCode;
	}

	public int getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(int siteCode) {
		SiteCode = siteCode;
	}

	public String getSiteName() {
		return SiteName;
	}

	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	public int getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}

	public ConsultantItemModel getConsultant() {
		return consultant;
	}

	public void setConsultant(ConsultantItemModel consultant) {
		this.consultant = consultant;
	}

	public LastMessageItemModel getLastMessageItem() {
		return LastMessageItem;
	}

	public void setLastMessageItem(LastMessageItemModel lastMessageItem) {
		LastMessageItem = lastMessageItem;
	}

	public BrokerModel getBroker() {
		return Broker;
	}

	public void setBroker(BrokerModel broker) {
		Broker = broker;
	}

	public ChatUserModel getUser() {
		return User;
	}

	public void setUser(ChatUserModel user) {
		User = user;
	}

	public AnalyserInfoItem getAnalyser() {
		return Analyser;
	}

	public void setAnalyser(AnalyserInfoItem analyser) {
		Analyser = analyser;
	}

	/**
	 * The getter is isFirstUserAnalyser but the setter is setIsFirstUserAnalyser, so a JavaBeans
	 * introspector reads property firstUserAnalyser and writes property isFirstUserAnalyser. Tools
	 * that pair accessors by name see two separate properties, and the estate flag below behaves
	 * the same way.
	 */
	public boolean isFirstUserAnalyser() {
		return IsFirstUserAnalyser;
	}

	public void setIsFirstUserAnalyser(boolean isFirstUserAnalyser) {
		IsFirstUserAnalyser = isFirstUserAnalyser;
	}

	public boolean isFirstEstateAnalyser() {
		return IsFirstEstateAnalyser;
	}

	public void setIsFirstEstateAnalyser(boolean isFirstEstateAnalyser) {
		IsFirstEstateAnalyser = isFirstEstateAnalyser;
	}
}
