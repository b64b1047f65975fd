/*
 * Holds a consultant entry with its site, company and unread count as a serializable bean of plain
 * fields and accessors, without logic or validation.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ConsultantModel implements Serializable {
	/**
	 * The four int fields read as 0 when never set; SiteName and Consultant read as null.
	 */
	private int UserId;
	private int CompanyCode;
	private int SiteCode;
	private String SiteName;
	private int NewMessageCount;
	private ConsultantItemModel Consultant;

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
		return Consultant;
	}

	/**
	 * Keeps the caller's reference, so later changes to that object show through this model.
	 */
	public void setConsultant(ConsultantItemModel consultant) {
		Consultant = consultant;
	}
}
