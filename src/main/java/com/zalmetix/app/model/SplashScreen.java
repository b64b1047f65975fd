/*
 * Describes a splash page: the image to show, the link it opens, and the company and area codes it
 * applies to.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 启动页
 *
 */
public class SplashScreen implements Serializable{
	private String ImageUrl;//链接图片url
	private String LinkUrl;//链接Url地址
	/**
	 * CompanyCode and SiteCode are primitives, so a value that is never set reads as 0, not null.
	 */
	private int CompanyCode;//公司代码
	private int SiteCode;//出现的区域代码
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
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
	
}
