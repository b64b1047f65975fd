/*
 * Describes an available app version: its feature text, its download Url and whether the upgrade
 * is forced.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {
	
	private String Version;
	private String Feature;
	private String Url;
	@JSONField(name = "ForceUpgrade")
	private boolean ForceUpgrade;
	
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getFeature() {
		return Feature;
	}
	public void setFeature(String feature) {
		Feature = feature;
	}
	public String getUrl() {
		// Whenever StringUtil.isEmpty(Url) holds, the getter writes "" back into the field.
		// Reading therefore changes state, and every later read returns that same empty string.
		if(StringUtil.isEmpty(Url)) {
			Url = "";
		}
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public boolean isForceUpgrade() {
		return ForceUpgrade;
	}
	public void setForceUpgrade(boolean forceUpgrade) {
		ForceUpgrade = forceUpgrade;
	}
}
