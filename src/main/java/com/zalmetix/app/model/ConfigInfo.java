/*
 * Groups several configuration sections under one serializable object, with one field and one
 * getter/setter pair per section; it only holds references and does no loading or checking. Java
 * serialization succeeds only if each referenced section type is serializable too.
 */
package com.zalmetix.app.model;

import com.zalmetix.lib.model.PaymentInfo;
import com.zalmetix.lib.model.SiteList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigInfo implements Serializable {
	/**
	 * Each field shares its type's name. So inside this class a bare name such as SiteList or
	 * PaymentInfo in an expression means the field, while in a type position it still means the
	 * class.
	 */
	private LoanInfo LoanInfo;
	private DirectcarInfo Directcar;
	private WebPageInfo WebPageInfo;
	private HomeModuleInfo ShakeAction;
	private NewVersionInfo NewVersionInfo;
	private SplashScreen SplashScreen;
	/**
	 * Starts as an empty ArrayList, so getSiteList returns a list, not null, until setSiteList
	 * replaces it; the setter keeps the given list itself, null included.
	 */
	private List<SiteList> SiteList = new ArrayList<SiteList>();
    private PaymentInfo PaymentInfo;
	private String AppDownloadPageUrl;
	private ShareInfo ShareInfo;


	public LoanInfo getLoanInfo() {
		return LoanInfo;
	}

	public void setLoanInfo(LoanInfo loanInfo) {
		LoanInfo = loanInfo;
	}

	public DirectcarInfo getDirectcar() {
		return Directcar;
	}

	public void setDirectcar(DirectcarInfo directcar) {
		Directcar = directcar;
	}

	public WebPageInfo getWebPageInfo() {
		return WebPageInfo;
	}

	public void setWebPageInfo(WebPageInfo webPageInfo) {
		WebPageInfo = webPageInfo;
	}

	public HomeModuleInfo getShakeAction() {
		return ShakeAction;
	}

	public void setShakeAction(HomeModuleInfo shakeAction) {
		ShakeAction = shakeAction;
	}

	public NewVersionInfo getNewVersionInfo() {
		return NewVersionInfo;
	}

	public void setNewVersionInfo(NewVersionInfo newVersionInfo) {
		NewVersionInfo = newVersionInfo;
	}

	public SplashScreen getSplashScreen() {
		return SplashScreen;
	}

	public void setSplashScreen(SplashScreen splashScreen) {
		SplashScreen = splashScreen;
	}

	public List<SiteList> getSiteList() {
		return SiteList;
	}

	public void setSiteList(List<SiteList> siteList) {
		SiteList = siteList;
	}

	public PaymentInfo getPaymentInfo() {
		return PaymentInfo;
	}

	public void setPaymentInfo(PaymentInfo paymentInfo) {
		PaymentInfo = paymentInfo;
	}

	public String getAppDownloadPageUrl() {
		return AppDownloadPageUrl;
	}

	public void setAppDownloadPageUrl(String appDownloadPageUrl) {
		AppDownloadPageUrl = appDownloadPageUrl;
	}

	public ShareInfo getShareInfo() {
		return ShareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		ShareInfo = shareInfo;
	}
}
