/*
 * Holds two boolean flags read from the JSON keys AnonymousMenu and LiveMenu into lower-case
 * fields.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MenuAuthorizeEntity implements Serializable{
	
	/**
	 * The JSONField name maps the capitalized key onto this lower-case field. A flag whose key is
	 * absent keeps its default of false.
	 */
	@JSONField(name = "AnonymousMenu")
	private boolean anonymousMenu;
	
	@JSONField(name = "LiveMenu")
	private boolean liveMenu;

	public boolean isAnonymousMenu() {
		return anonymousMenu;
	}

	public void setAnonymousMenu(boolean anonymousMenu) {
		this.anonymousMenu = anonymousMenu;
	}

	public boolean isLiveMenu() {
		return liveMenu;
	}

	public void setLiveMenu(boolean liveMenu) {
		this.liveMenu = liveMenu;
	}
	
	
}
