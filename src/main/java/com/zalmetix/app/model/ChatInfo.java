/*
 * Models one entry in a chat list: the user and the analyser on either side, message IDs and last
 * edit time, display details, send and image states, optional Consultant, Broker, User and
 * Analyser objects, and the message items. It is a plain Java-serializable bean with no logic; its
 * MessageItem is a type in this package, not the class nested inside ChatInfoModel.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天列表
 */

public class ChatInfo implements Serializable{

	private int userID;
	private int analyserID;
	private int issueUserType;
	private String analyserDisplayName;
	/**
	 * Both message IDs are ints that read 0 until set, so 0 doubles as no ID.
	 */
	private int messageID;//消息ID
	private int locMessageID;//本地消息ID
	private String salesBranchNumber;
	private String selfInstruction;
	/**
	 * conversationType, status and issueUserType are raw ints with no named constants in this
	 * class.
	 */
	private int conversationType;
	private String lastEditDate;
	private String avatarsUrlPath;
	private int status;
	/**
	 * Starts at 1, the same value ChatInfoModel.SEND_SUCCESS uses, so a new entry counts as sent
	 * unless a caller sets another state; no range check stops other values.
	 */
	private int msgStatus = 1;
	/**
	 * Starts at 5 rather than 0; the setter accepts any int.
	 */
	private int imageStatus = 5;
	private String analyserAvatarsUrlPath;
	/**
	 * These four nested objects stay null until set, so callers must null-check them before
	 * reading through them.
	 */
	private ConsultantItemModel Consultant;
	private BrokerModel Broker;
	private ChatUserModel User;
	private ChatAnalyserModel Analyser;
	/**
	 * Null until set, not an empty list, so iterating getItems on a fresh object throws
	 * NullPointerException.
	 */
	private List<MessageItem> items;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIssueUserType() {
		return issueUserType;
	}

	public void setIssueUserType(int issueUserType) {
		this.issueUserType = issueUserType;
	}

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

	public int getConversationType() {
		return conversationType;
	}

	public void setConversationType(int conversationType) {
		this.conversationType = conversationType;
	}

	public String getLastEditDate() {
		return lastEditDate;
	}

	public void setLastEditDate(String lastEditDate) {
		this.lastEditDate = lastEditDate;
	}

	public String getAvatarsUrlPath() {
		return avatarsUrlPath;
	}

	public void setAvatarsUrlPath(String avatarsUrlPath) {
		this.avatarsUrlPath = avatarsUrlPath;
	}

	public List<MessageItem> getItems() {
		return items;
	}

	public void setItems(List<MessageItem> items) {
		this.items = items;
	}

	public String getAnalyserAvatarsUrlPath() {
		return analyserAvatarsUrlPath;
	}

	public void setAnalyserAvatarsUrlPath(String analyserAvatarsUrlPath) {
		this.analyserAvatarsUrlPath = analyserAvatarsUrlPath;
	}

    public ConsultantItemModel getConsultant() {
        return Consultant;
    }

    public void setConsultant(ConsultantItemModel consultant) {
        Consultant = consultant;
    }

    public BrokerModel getBroker() {
        return Broker;
    }

    public void setBroker(BrokerModel broker) {
        Broker = broker;
    }

	public int getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public int getLocMessageID() {
		return locMessageID;
	}

	public void setLocMessageID(int locMessageID) {
		this.locMessageID = locMessageID;
	}

	public int getImageStatus() {
		return imageStatus;
	}

	public void setImageStatus(int imageStatus) {
		this.imageStatus = imageStatus;
	}

	public ChatUserModel getUser() {
		return User;
	}

	public void setUser(ChatUserModel user) {
		User = user;
	}

	public ChatAnalyserModel getAnalyser() {
		return Analyser;
	}

	public void setAnalyser(ChatAnalyserModel analyser) {
		Analyser = analyser;
	}
}
