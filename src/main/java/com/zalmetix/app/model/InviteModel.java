/*
 * Holds one invite record together with a list of invite records, each made of user, phone,
 * nickname and invite-code values. InviteInfo is an inner, non-static class, so every instance is
 * tied to an enclosing InviteModel, and Java serialization of an InviteInfo writes that enclosing
 * object too.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class InviteModel implements Serializable {
	
	/**
	 * The field shares its name with the InviteInfo type. In the setters, the bare name on the
	 * left of the assignment resolves to this field, not to the type.
	 */
	private InviteInfo InviteInfo;
	
	private List<InviteInfo> InviteList;

	public InviteInfo getInviteInfo() {
		return InviteInfo;
	}

	public void setInviteInfo(InviteInfo inviteInfo) {
		InviteInfo = inviteInfo;
	}

	public List<InviteInfo> getInviteList() {
		return InviteList;
	}

	public void setInviteList(List<InviteInfo> inviteList) {
		InviteList = inviteList;
	}
	
	public class InviteInfo implements Serializable{
		private int UserID;
		private String CellPhone;
		private String NickName;
		private String MyInviteCode;
		private String MyRecommendInviteCode;
		/**
		 * The date is kept as a plain string, and nothing here parses it or checks its format.
		 */
		private String MyRecommendInviteDate;
		public int getUserID() {
			return UserID;
		}
		public void setUserID(int userID) {
			UserID = userID;
		}
		public String getCellPhone() {
			return CellPhone;
		}
		public void setCellPhone(String cellPhone) {
			CellPhone = cellPhone;
		}
		public String getNickName() {
			return NickName;
		}
		public void setNickName(String nickName) {
			NickName = nickName;
		}
		public String getMyInviteCode() {
			return MyInviteCode;
		}
		public void setMyInviteCode(String myInviteCode) {
			MyInviteCode = myInviteCode;
		}
		public String getMyRecommendInviteCode() {
			return MyRecommendInviteCode;
		}
		public void setMyRecommendInviteCode(String myRecommendInviteCode) {
			MyRecommendInviteCode = myRecommendInviteCode;
		}
		public String getMyRecommendInviteDate() {
			return MyRecommendInviteDate;
		}
		public void setMyRecommendInviteDate(String myRecommendInviteDate) {
			MyRecommendInviteDate = myRecommendInviteDate;
		}
	}

}
