/*
 * Holds two float rates, a provident rate and a business rate, as stored values with no check on
 * their range or scale.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 贷款贷款率
 */
public class LoanInfo implements Serializable {
	
	private float ProvidentRate;
	
	private float BusinessRate;

	public float getProvidentRate() {
		return ProvidentRate;
	}

	public void setProvidentRate(float providentRate) {
		ProvidentRate = providentRate;
	}

	public float getBusinessRate() {
		return BusinessRate;
	}

	public void setBusinessRate(float businessRate) {
		BusinessRate = businessRate;
	}
}
