/*
 * Gathers four recommendation lists, VUsers, Analysers, Estates and HotTopics, each with its own
 * entity type.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class RecommendsEntity implements Serializable {

	/**
	 * All four lists are null until set and are stored by reference, not copied.
	 */
	private List<VUsersEntity> VUsers;
	private List<AnalysersEntity> Analysers;
	private List<EstatesEntity> Estates;
	private List<HotTopicEntity> HotTopics;
	
	public void setVUsers(List<VUsersEntity> vUsers) {
		this.VUsers = vUsers;
	}

	public void setEstates(List<EstatesEntity> estates) {
		this.Estates = estates;
	}

	public void setAnalysers(List<AnalysersEntity> analysers) {
		Analysers = analysers;
	}

	public List<VUsersEntity> getVUsers() {
		return VUsers;
	}

	public List<EstatesEntity> getEstates() {
		return Estates;
	}

	public List<AnalysersEntity> getAnalysers() {
		return Analysers;
	}

	public List<HotTopicEntity> getHotTopics() {
		return HotTopics;
	}

	public void setHotTopics(List<HotTopicEntity> hotTopics) {
		this.HotTopics = hotTopics;
	}
}
