/*
 * Gathers device details and the feedback text into one object for fastjson to serialize. Each
 * getter carries a JSONField name equal to its capitalized field name, so the output keys keep
 * that capitalization. Application starts from DataUtil.APPLICATION, and every other field is null
 * until set.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.util.DataUtil;

import java.io.Serializable;

/**
 * 用户反馈的包装实体类
 */
public class FeedBackRequest implements Serializable{

	//Application Type
	private String Application = DataUtil.APPLICATION;
	//Device ID
	private String DeviceID;
	//Application Bundle ID
    private String AppBundleID;
    //Application Version
    private String AppVersion;
    //Carrier Name
    private String CarrierName;
    //Carrier Network
    private String Network;
    //Mobile Model
    private String Model;
    //Operation System Version
    private String OSVersion;
    //Resolution
    private String Resolution;
    //DPI
    private String DPI;
    //Content
    private String Content;
    //Contact Info
    private String ContactInfo;
    
    /**
     * Without this name, the getter getApplication would yield the key application; the same
     * pattern repeats on each getter below.
     */
    @JSONField(name="Application")
	public String getApplication() {
		return Application;
	}

	/**
	 * Replaces the DataUtil.APPLICATION default; passing null leaves the field null.
	 */
	public void setApplication(String application) {
		Application = application;
	}

	@JSONField(name="DeviceID")
	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	@JSONField(name="AppBundleID")
	public String getAppBundleID() {
		return AppBundleID;
	}

	public void setAppBundleID(String appBundleID) {
		AppBundleID = appBundleID;
	}

	@JSONField(name="AppVersion")
	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	@JSONField(name="CarrierName")
	public String getCarrierName() {
		return CarrierName;
	}

	public void setCarrierName(String carrierName) {
		CarrierName = carrierName;
	}

	@JSONField(name="Network")
	public String getNetwork() {
		return Network;
	}

	public void setNetwork(String network) {
		Network = network;
	}

	@JSONField(name="Model")
	public String getModel() {
		return Model;
	}

	public void setModel(String model) {
		Model = model;
	}

	@JSONField(name="OSVersion")
	public String getOSVersion() {
		return OSVersion;
	}

	/**
	 * The parameter is named osVersion, but the field and the JSON key stay OSVersion.
	 */
	public void setOSVersion(String osVersion) {
		OSVersion = osVersion;
	}

	@JSONField(name="Resolution")
	public String getResolution() {
		return Resolution;
	}

	public void setResolution(String resolution) {
		Resolution = resolution;
	}

	@JSONField(name="DPI")
	public String getDPI() {
		return DPI;
	}

	public void setDPI(String dpi) {
		this.DPI = dpi;
	}

	/**
	 * No length or emptiness check is made here; a null Content stays null, and fastjson by
	 * default leaves null values out when writing.
	 */
	@JSONField(name="Content")
	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	@JSONField(name="ContactInfo")
	public String getContactInfo() {
		return ContactInfo;
	}

	/**
	 * Stored verbatim; nothing here checks the contact format.
	 */
	public void setContactInfo(String contactInfo) {
		ContactInfo = contactInfo;
	}

	
}
