/*
 * Groups filter options under a group ID and title. The options list is named Estates but holds
 * RecommendFilterEntity items.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class RecommendFilterPo implements Serializable{

	private String groupId;
	private String groupTitle;
	private List<RecommendFilterEntity> Estates;

	/**
	 * This explicit no-argument constructor does nothing, so every field stays null until set.
	 */
	public RecommendFilterPo() {
	}
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public List<RecommendFilterEntity> getEstates() {
		return Estates;
	}

	public void setEstates(List<RecommendFilterEntity> estates) {
		this.Estates = estates;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

}
