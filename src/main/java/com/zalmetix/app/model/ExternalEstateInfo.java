/*
 * Represents an estate from an external system as the root of a tree. The estate holds
 * ExternalBlock entries, each of which holds ExternalUnit entries, and it also holds an
 * ExternalStatistics object. It also stores an internal estate id, an active flag, and status,
 * company and site codes as raw ints, with no meaning assigned to them here.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 外部系统中的 小区
 */
public class ExternalEstateInfo implements Serializable {
	private int InternalEstateID;
	/**
	 * Fastjson reads and writes this field under the key IsActive, which the isActive/setActive
	 * accessor names alone would not produce.
	 */
	private @JSONField(name = "IsActive") boolean isActive;
	private int Status;
	private int CompanyCode;
	private int SiteCode;
	private List<ExternalBlock> Blocks;
	private ExternalStatistics Statistics;
	
	public int getInternalEstateID() {
		return InternalEstateID;
	}
	public void setInternalEstateID(int internalEstateID) {
		InternalEstateID = internalEstateID;
	}
	
	public boolean isActive() {
		return isActive;
	}
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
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
	
	public List<ExternalBlock> getBlocks() {
		return Blocks;
	}
	public void setBlocks(List<ExternalBlock> blocks) {
		Blocks = blocks;
	}
	
	public ExternalStatistics getStatistics() {
		return Statistics;
	}
	public void setStatistics(ExternalStatistics statistics) {
		Statistics = statistics;
	}
}
