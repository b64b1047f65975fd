/*
 * Holds one site-and-broker record as a plain Java-serializable bean: a site name, three integer
 * codes, a count of new messages and a nested BrokerModel, each reached only through its getter
 * and setter.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class BrokerMsgModel implements Serializable {
	private String SiteName;
	private int UserID;
	private int CompanyCode;
	private int SiteCode;
	/**
	 * An int, so it reads 0 until set and cannot tell an absent count from zero; nothing keeps it
	 * non-negative.
	 */
	private int NewMessageCount;
	private BrokerModel Broker;

	public String getSiteName() {
		return SiteName;
	}

	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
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

	public int getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}

	public BrokerModel getBroker() {
		return Broker;
	}

	public void setBroker(BrokerModel broker) {
		Broker = broker;
	}

}
