/*
 * Describes one selectable filter option: an ID, a value string and a checked flag.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class RecommendFilterEntity implements Serializable{
	private int FilterID;
	/**
	 * IsChecked is read through isChecked and written through setChecked, and it starts false.
	 */
	private boolean IsChecked;
	private String FilterValue;

	public boolean isChecked() {
		return IsChecked;
	}

	public void setChecked(boolean isChecked) {
		this.IsChecked = isChecked;
	}

	public int getFilterID() {
		return FilterID;
	}

	public void setFilterID(int filterID) {
		this.FilterID = filterID;
	}

	public String getFilterValue() {
		return FilterValue;
	}

	public void setFilterValue(String filterValue) {
		this.FilterValue = filterValue;
	}

}
