/*
 * Request body sent to claim an offer for an estate. It carries the estate, user and activity ids,
 * the customer's name and phone, a start place and subscribe time, a module code, a captcha and
 * the UseDKBService flag. Each of the ten getters has a @JSONField naming its key with the field's
 * own capitalisation, so the JSON keys are EstateID, Cellphone and so on rather than lowercased
 * bean names.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ObtainFavorableRequest implements Serializable {

	/**
	 * Int ids default to 0 and strings to null when not set. Nothing here rejects a 0 id or a null
	 * name, so callers must fill them.
	 */
	private int EstateID;
	private int UserID;
	private String CustomerName;
	private String Cellphone;
	private int ActivityID;
	private String StartPlace;
	private String SubscribeTime;
	private int Module;
	private String Captcha;
	private boolean UseDKBService;

	@JSONField(name = "EstateID")
	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	@JSONField(name = "UserID")
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	@JSONField(name = "CustomerName")
	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	@JSONField(name = "Cellphone")
	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	@JSONField(name = "ActivityID")
	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	@JSONField(name = "UseDKBService")
	public boolean isUseDKBService() {
		return UseDKBService;
	}

	public void setUseDKBService(boolean useDKBService) {
		UseDKBService = useDKBService;
	}

	@JSONField(name = "StartPlace")
	public String getStartPlace() {
		return StartPlace;
	}

	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}

	@JSONField(name = "SubscribeTime")
	public String getSubscribeTime() {
		return SubscribeTime;
	}

	public void setSubscribeTime(String subscribeTime) {
		SubscribeTime = subscribeTime;
	}

	@JSONField(name = "Module")
	public int getModule() {
		return Module;
	}

	public void setModule(int module) {
		Module = module;
	}

	@JSONField(name = "Captcha")
	public String getCaptcha() {
		return Captcha;
	}

	public void setCaptcha(String captcha) {
		Captcha = captcha;
	}

}
