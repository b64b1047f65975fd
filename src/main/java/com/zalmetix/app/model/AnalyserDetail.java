/*
 * Holds one analyser's profile: ID, display name, self-introduction, branch number, supervisor and
 * active flags, delegate and evaluation report counts, and avatar URL. Fields use lower camel
 * case, and only the two flags carry JSONField names, which set their serialized keys.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 分析师详情
 */
public class AnalyserDetail implements Serializable {

	private int analyserID;
	private String analyserDisplayName;
	private String selfInstruction;// 自我介绍
	private String salesBranchNumber;// 所在行号
	/**
	 * JSONField binds these two flags to the capitalised keys IsSupervisor and IsActive. Both read
	 * false when never set.
	 */
	@JSONField(name = "IsSupervisor")
	private boolean isSupervisor;// 是否是主管
	@JSONField(name = "IsActive")
	private boolean isActive;// 是否启用
	/**
	 * Report counts are primitive ints, so a missing value reads 0 rather than null.
	 */
	private int delegateReportCount;// 委托报告数
	private int evaluationReportCount;// 评估报告数
	/**
	 * Stored as given. Nothing here joins it to a domain or checks it.
	 */
	private String avatarsUrlPath;// 专家图片地址
	
	public int getAnalyserID() {
		return analyserID;
	}

	public void setAnalyserID(int analyserID) {
		this.analyserID = analyserID;
	}

	public String getAnalyserDisplayName() {
		return analyserDisplayName;
	}

	public void setAnalyserDisplayName(String analyserDisplayName) {
		this.analyserDisplayName = analyserDisplayName;
	}

	public String getSelfInstruction() {
		return selfInstruction;
	}

	public void setSelfInstruction(String selfInstruction) {
		this.selfInstruction = selfInstruction;
	}

	public String getSalesBranchNumber() {
		return salesBranchNumber;
	}

	public void setSalesBranchNumber(String salesBranchNumber) {
		this.salesBranchNumber = salesBranchNumber;
	}

	public boolean isSupervisor() {
		return isSupervisor;
	}

	/**
	 * The setter and getter drop the is prefix, while the serialized key comes from the JSONField
	 * name on the field.
	 */
	public void setSupervisor(boolean isSupervisor) {
		this.isSupervisor = isSupervisor;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public int getDelegateReportCount() {
		return delegateReportCount;
	}

	public void setDelegateReportCount(int delegateReportCount) {
		this.delegateReportCount = delegateReportCount;
	}

	public int getEvaluationReportCount() {
		return evaluationReportCount;
	}

	public void setEvaluationReportCount(int evaluationReportCount) {
		this.evaluationReportCount = evaluationReportCount;
	}

	/**
	 * Returns null when no path was set.
	 */
	public String getAvatarsUrlPath() {
		return avatarsUrlPath;
	}

	public void setAvatarsUrlPath(String avatarsUrlPath) {
		this.avatarsUrlPath = avatarsUrlPath;
	}

}
