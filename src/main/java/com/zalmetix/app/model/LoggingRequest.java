/*
 * Carries the fields of one log entry, with fastjson annotations fixing the JSON key for each
 * property. Values go in through plain setters and come out through the annotated getters, which
 * fastjson uses when it writes the object.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * logging 服务请求类
 */
public class LoggingRequest implements Serializable {
	
	/**
	 * This is an int like the other ids. Nothing here computes it from CategoryID or Content, so
	 * the caller must set it.
	 */
	private int CategoryIDContentHashKey;
	
	private int LogEntryID;
	
	private int CategoryID;
	
	private String CategoryName;
	
	private String Content;
	
	private String LogUserName;
	
	private String ServerIP; 
	
	private String ServerName;
	
	private String ReferenceKey;
	
	/**
	 * Held as one string, so any structure inside it is up to the caller.
	 */
	private String ExtendedProperties;
	
	/**
	 * Both create dates are strings, so their format is whatever the caller supplies.
	 */
	private String LogCreateDate;
	
	private String UILogCreateDate;
	
	@JSONField(name="CategoryIDContentHashKey")
	public int getCategoryIDContentHashKey() {
		return CategoryIDContentHashKey;
	}

	public void setCategoryIDContentHashKey(int categoryIDContentHashKey) {
		CategoryIDContentHashKey = categoryIDContentHashKey;
	}

	@JSONField(name="LogEntryID")
	public int getLogEntryID() {
		return LogEntryID;
	}

	public void setLogEntryID(int logEntryID) {
		LogEntryID = logEntryID;
	}

	@JSONField(name="CategoryID")
	public int getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}

	@JSONField(name="CategoryName")
	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	@JSONField(name="Content")
	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	@JSONField(name="LogUserName")
	public String getLogUserName() {
		return LogUserName;
	}

	public void setLogUserName(String logUserName) {
		LogUserName = logUserName;
	}

	@JSONField(name="ServerIP")
	public String getServerIP() {
		return ServerIP;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}

	@JSONField(name="ServerName")
	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		ServerName = serverName;
	}

	@JSONField(name="ReferenceKey")
	public String getReferenceKey() {
		return ReferenceKey;
	}

	public void setReferenceKey(String referenceKey) {
		ReferenceKey = referenceKey;
	}

	@JSONField(name="ExtendedProperties")
	public String getExtendedProperties() {
		return ExtendedProperties;
	}

	public void setExtendedProperties(String extendedProperties) {
		ExtendedProperties = extendedProperties;
	}

	@JSONField(name="LogCreateDate")
	public String getLogCreateDate() {
		return LogCreateDate;
	}

	public void setLogCreateDate(String logCreateDate) {
		LogCreateDate = logCreateDate;
	}

	@JSONField(name="UILogCreateDate")
	public String getUILogCreateDate() {
		return UILogCreateDate;
	}

	public void setUILogCreateDate(String uiLogCreateDate) {
		UILogCreateDate = uiLogCreateDate;
	}
	
	
}
