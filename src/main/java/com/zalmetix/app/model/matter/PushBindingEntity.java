/*
 * Describes a device's push binding: device ID, bind ID, bind type, platform, message and disturb
 * modes, and a user ID. The constructor fills BindID from a file-cache entry, so each instance
 * takes whatever is stored under that key at creation. Later cache changes do not reach an
 * existing instance unless setBindID is called. Every getter carries a JSONField name that fixes
 * its written key.
 */
package com.zalmetix.app.model.matter;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.cache.FileCache;

import java.io.Serializable;

public class PushBindingEntity implements Serializable{

	private String DeviceID;
	private String BindID ;
	/**
	 * Field initializers run before the constructor body. Platform starts as Android and the three
	 * modes start at 0 until their setters change them.
	 */
	private int BindType = 0;
	private String Platform = "Android";
	private int MessageMode = 0;
	private int DisturbMode = 0;
	private int UserID;
	
	private Context mContext;

	public PushBindingEntity() {
		// The cast requires the cached value to be a String or null. Any other stored type throws
		// ClassCastException, so construction fails.
		BindID =  (String) FileCache.getsInstance().get("CACHE_KEY_PUSH_REGID");
	}
	
	@JSONField(name = "DeviceID")
	public String getDeviceID() {
		return DeviceID;
	}
	public void setDeviceID(String deviceID) {
		this.DeviceID = deviceID;
	}

	@JSONField(name = "BindID")
	public String getBindID() {
		return BindID;
	}
	public void setBindID(String bindID) {
		this.BindID = bindID;
	}

	@JSONField(name = "BindType")
	public int getBindType() {
		return BindType;
	}
	public void setBindType(int bindType) {
		this.BindType = bindType;
	}

	@JSONField(name = "Platform")
	public String getPlatform() {
		return Platform;
	}
	public void setPlatform(String platform) {
		this.Platform = platform;
	}

	@JSONField(name = "MessageMode")
	public int getMessageMode() {
		return MessageMode;
	}
	public void setMessageMode(int messageMode) {
		this.MessageMode = messageMode;
	}

	@JSONField(name = "DisturbMode")
	public int getDisturbMode() {
		return DisturbMode;
	}
	public void setDisturbMode(int disturbMode) {
		this.DisturbMode = disturbMode;
	}

	@JSONField(name = "UserID")
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		this.UserID = userID;
	}

	
}
