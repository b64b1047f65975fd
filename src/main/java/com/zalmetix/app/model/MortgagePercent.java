/*
 * Pairs a numeric down-payment share with its display name. The scale of percent, whether a
 * fraction or a whole number, is not fixed here.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 首付比例
 */
public class MortgagePercent implements Serializable {
	
	private double percent;
	
	private String percentName;

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public String getPercentName() {
		return percentName;
	}

	public void setPercentName(String percentName) {
		this.percentName = percentName;
	}
	
}
