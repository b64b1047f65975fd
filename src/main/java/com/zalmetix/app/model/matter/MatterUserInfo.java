/*
 * Holds three lists of UserInfo, split into users, estates and analysers. All three share one
 * element type, and each is null until set.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class MatterUserInfo implements Serializable {
	/**
	 * Setters keep the passed list itself, so the caller and this object share it.
	 */
	private List<UserInfo> Users;
	private List<UserInfo> Estates;
	private List<UserInfo> Analysers;
	public List<UserInfo> getEstates() {
		return Estates;
	}
	public List<UserInfo> getAnalysers() {
		return Analysers;
	}
	public List<UserInfo> getUsers() {
		return Users;
	}
	public void setEstates(List<UserInfo> estates) {
		Estates = estates;
	}
	public void setAnalysers(List<UserInfo> analysers) {
		Analysers = analysers;
	}
	public void setUsers(List<UserInfo> users) {
		Users = users;
	}
	
	
}
