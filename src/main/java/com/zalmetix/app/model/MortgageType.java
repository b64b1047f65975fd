package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 贷款类型: a loan kind (1 commercial, 2 housing fund), its label and its yearly rate in percent.
 */
public class MortgageType implements Serializable {

	private int id;

	private String name;

	private float rate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}
}
