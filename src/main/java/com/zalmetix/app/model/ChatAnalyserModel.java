/*
 * Holds the profile of one chat analyser: text details, integer IDs and counts, and boolean role
 * and state flags, as primitives or strings that default to 0, false or null until set. Three of
 * the flags carry fastjson names so their JSON keys keep the Is prefix that their is-getters would
 * otherwise drop.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ChatAnalyserModel implements Serializable{
	private int AnalyserID;
	private String AnalyserDisplayName;
	private String SelfInstruction;
	private String SalesPhoneNumber;
	private String AvatarsUrlPath;
	/**
	 * Without the annotation, a boolean getter named isUserAnalyser maps to the bean property
	 * userAnalyser; the annotation sets the key to IsUserAnalyser, and the setter is named
	 * setIsUserAnalyser.
	 */
	@JSONField(name = "IsUserAnalyser")
	private boolean isUserAnalyser;
	/**
	 * Same pattern for the supervisor flag, with the key IsSupervisor.
	 */
	@JSONField(name = "IsSupervisor")
	private boolean isSupervisor;
	@JSONField(name = "IsActive")
	private boolean isActive;
	private int CompanyCode;
	/**
	 * Counts are ints, so zero also stands for an unset count.
	 */
	private int DelegateReportCount;
	private int EvaluationReportCount;
	/**
	 * Unlike the three annotated flags, these two have no annotation, so their JSON names come
	 * from the getters and setters alone.
	 */
	private boolean FirstUserAnalyser;
	private boolean FirstEstateAnalyser;

	public int getAnalyserID() {
		return AnalyserID;
	}
	public void setAnalyserID(int analyserID) {
		AnalyserID = analyserID;
	}
	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}
	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}
	public String getSelfInstruction() {
		return SelfInstruction;
	}
	public void setSelfInstruction(String selfInstruction) {
		SelfInstruction = selfInstruction;
	}
	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}
	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}
	public String getAvatarsUrlPath() {
		return AvatarsUrlPath;
	}
	public void setAvatarsUrlPath(String avatarsUrlPath) {
		AvatarsUrlPath = avatarsUrlPath;
	}
	public boolean isUserAnalyser() {
		return isUserAnalyser;
	}
	public void setIsUserAnalyser(boolean isUserAnalyser) {
		this.isUserAnalyser = isUserAnalyser;
	}
	public boolean isSupervisor() {
		return isSupervisor;
	}
	public void setIsSupervisor(boolean isSupervisor) {
		this.isSupervisor = isSupervisor;
	}
	public boolean isActive() {
		return isActive;
	}
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	public int getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(int companyCode) {
		CompanyCode = companyCode;
	}
	public int getDelegateReportCount() {
		return DelegateReportCount;
	}
	public void setDelegateReportCount(int delegateReportCount) {
		DelegateReportCount = delegateReportCount;
	}
	public int getEvaluationReportCount() {
		return EvaluationReportCount;
	}
	public void setEvaluationReportCount(int evaluationReportCount) {
		EvaluationReportCount = evaluationReportCount;
	}
	public boolean isFirstUserAnalyser() {
		return FirstUserAnalyser;
	}
	public void setFirstUserAnalyser(boolean firstUserAnalyser) {
		FirstUserAnalyser = firstUserAnalyser;
	}
	public boolean isFirstEstateAnalyser() {
		return FirstEstateAnalyser;
	}
	public void setFirstEstateAnalyser(boolean firstEstateAnalyser) {
		FirstEstateAnalyser = firstEstateAnalyser;
	}

}
