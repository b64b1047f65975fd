/*
 * Carries the parameters of a house-search request. Three getters carry JSONField annotations that
 * pin their keys to capitalised names. The remaining two fields use the names fastjson derives
 * from their accessors.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 找房参数
 *
 */
public class SeekParam implements Serializable{
	/**
	 * userid and sitecode have no annotation, so their keys follow the accessor names, while the
	 * other three are pinned by annotation.
	 */
	private int userid;
	/**
	 * Holds the raw array passed to the setter; an empty array means no requirement tags.
	 */
	private String[] RequirementTag;//需求标签列表
	private float UserScore;//用户评分
	private String UserComments;//用户点评
	private String sitecode;
	
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getSitecode() {
		return sitecode;
	}
	public void setSitecode(String sitecode) {
		this.sitecode = sitecode;
	}
	@JSONField(name = "RequirementTag")
	public String[] getRequirementTag() {
		return RequirementTag;
	}
	public void setRequirementTag(String[] requirementTag) {
		RequirementTag = requirementTag;
	}
	@JSONField(name = "UserScore")
	public float getUserScore() {
		return UserScore;
	}
	public void setUserScore(float userScore) {
		UserScore = userScore;
	}
	@JSONField(name = "UserComments")
	public String getUserComments() {
		return UserComments;
	}
	public void setUserComments(String userComments) {
		UserComments = userComments;
	}
	
}
