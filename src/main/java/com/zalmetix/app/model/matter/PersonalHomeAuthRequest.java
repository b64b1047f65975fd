/*
 * Request body carrying one value, AuthDescription.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PersonalHomeAuthRequest implements Serializable {
	
	private String AuthDescription;

	/**
	 * The annotation on the getter fixes the key written out as AuthDescription.
	 */
	@JSONField(name = "AuthDescription")
	public String getAuthDescription() {
		return AuthDescription;
	}

	public void setAuthDescription(String authDescription) {
		AuthDescription = authDescription;
	}

}
