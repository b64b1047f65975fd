package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 贷款年限: a loan term in years and its label.
 */
public class MortgageYear implements Serializable {

	private int years;

	private String name;

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
