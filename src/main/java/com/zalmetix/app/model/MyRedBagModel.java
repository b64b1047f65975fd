/*
 * Holds a list of cash red-packet entries plus a ListInfoModel object. RedBagModel adds request,
 * status and audit fields on top of RedBagBase.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 我的现金红包列表总实体
 */
public class MyRedBagModel implements Serializable {
	
	/**
	 * Null until a parser or caller sets it. Nothing here substitutes an empty list.
	 */
	private List<RedBagModel> itemList;
	private ListInfoModel listInfo;

	public List<RedBagModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<RedBagModel> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	/**
	 * Non-static inner class, so each entry is tied to an enclosing MyRedBagModel. Java
	 * serialization of an entry also writes that outer object, and with it the whole list.
	 */
	public class RedBagModel extends RedBagBase implements Serializable{
		
		private int requestID;
		/**
		 * Held as a string, while applyStatus and auditStatus below are int codes, so these
		 * statuses cannot be compared directly.
		 */
		private String redBagStatus;
		private String requestDate;
		private int applyStatus;//申请状态
		private String auditMemo;//审核信息
		private int auditStatus;//审核状态
		
		public int getRequestID() {
			return requestID;
		}
		public void setRequestID(int requestID) {
			this.requestID = requestID;
		}
		public String getRedBagStatus() {
			return redBagStatus;
		}
		public void setRedBagStatus(String redBagStatus) {
			this.redBagStatus = redBagStatus;
		}
		public String getRequestDate() {
			return requestDate;
		}
		public void setRequestDate(String requestDate) {
			this.requestDate = requestDate;
		}
		public int getApplyStatus() {
			return applyStatus;
		}
		public void setApplyStatus(int applyStatus) {
			this.applyStatus = applyStatus;
		}
		public String getAuditMemo() {
			return auditMemo;
		}
		public void setAuditMemo(String auditMemo) {
			this.auditMemo = auditMemo;
		}
		public int getAuditStatus() {
			return auditStatus;
		}
		public void setAuditStatus(int auditStatus) {
			this.auditStatus = auditStatus;
		}
		
	}
}
