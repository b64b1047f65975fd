/*
 * Carries the selected IDs for three filter kinds, estates, analysers and VUsers, each as a list
 * of Integer.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RecommendFilterSearch implements Serializable{

	/**
	 * Elements are boxed Integer, so a list may hold null entries. Unboxing one would throw
	 * NullPointerException.
	 */
	private List<Integer> Estates;
	private List<Integer> Analysers;
	private List<Integer> VUsers;

	/**
	 * Each getter's annotation fixes the written key to the capitalized field name.
	 */
	@JSONField(name = "VUsers")
	public List<Integer> getVUsers() {
		return VUsers;
	}

	public void setVUsers(List<Integer> vUsers) {
		this.VUsers = vUsers;
	}

	@JSONField(name = "Analysers")
	public List<Integer> getAnalysers() {
		return Analysers;
	}

	public void setAnalysers(List<Integer> analysers) {
		this.Analysers = analysers;
	}

	@JSONField(name = "Estates")
	public List<Integer> getEstates() {
		return Estates;
	}

	public void setEstates(List<Integer> estates) {
		this.Estates = estates;
	}

}
