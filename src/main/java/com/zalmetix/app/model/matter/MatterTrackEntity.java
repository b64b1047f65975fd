/*
 * Holds two pairs of lists: followed topics with estate users, and recommended topics with
 * recommended estate users. Each list is set and read as a whole.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class MatterTrackEntity implements Serializable {

	/**
	 * Every list here is null until its setter runs. Setters keep the caller's reference, so later
	 * changes to that list show through the getter.
	 */
	private java.util.List<String> Topics;
	private java.util.List<EstateUsersEntity> EstateUserList;
	/**
	 * Has the same element type as EstateUserList, so code can treat the two lists the same way.
	 */
	private java.util.List<EstateUsersEntity> RecommendEstateUserList;
	private java.util.List<String> RecommendTopics;
	
	public java.util.List<String> getTopics() {
		return Topics;
	}
	public void setTopics(java.util.List<String> topics) {
		this.Topics = topics;
	}
	public java.util.List<EstateUsersEntity> getEstateUserList() {
		return EstateUserList;
	}
	public void setEstateUserList(java.util.List<EstateUsersEntity> estateUserList) {
		this.EstateUserList = estateUserList;
	}
	public java.util.List<EstateUsersEntity> getRecommendEstateUserList() {
		return RecommendEstateUserList;
	}
	public void setRecommendEstateUserList(java.util.List<EstateUsersEntity> recommendEstateUserList) {
		this.RecommendEstateUserList = recommendEstateUserList;
	}
	public java.util.List<String> getRecommendTopics() {
		return RecommendTopics;
	}
	public void setRecommendTopics(java.util.List<String> recommendTopics) {
		this.RecommendTopics = recommendTopics;
	}

	

}
