/*
 * Pairs an int ExternalUnitID with the text ExternalUnitName through plain accessors with no
 * checks; the ID defaults to 0 when it is not set.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ExternalUnit implements Serializable {

	private int ExternalUnitID;

	private String ExternalUnitName;

	public int getExternalUnitID() {
		return ExternalUnitID;
	}

	public void setExternalUnitID(int externalUnitID) {
		ExternalUnitID = externalUnitID;
	}

	public String getExternalUnitName() {
		return ExternalUnitName;
	}

	public void setExternalUnitName(String externalUnitName) {
		ExternalUnitName = externalUnitName;
	}

}
