/*
 * Holds one page of chat-list entries: a ListInfoModel plus a list of the nested ChatInfo class.
 * Each entry has its own nested MessageItem list whose items can carry an image, a location, a
 * business type and ID, and house-info objects. Three constants give the send states an entry's
 * msgStatus holds. The nested classes are non-static, so each message belongs to an entry object
 * and each entry to a page object, and creating one needs its enclosing instance, for example
 * page.new ChatInfo() and then entry.new MessageItem().
 */
package com.zalmetix.app.model;

import com.zalmetix.app.model.used.UsedFindHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedSaleHouseInfoModel;
import com.zalmetix.app.model.used.UsedSeeHouseInfoModel;

import java.io.Serializable;
import java.util.List;

public class ChatInfoModel implements Serializable{

	/**
	 * The send states are plain ints 1, 2 and 3; nothing in the setters ties msgStatus to them, so
	 * any other int is stored as is.
	 */
	public static final int SEND_SUCCESS = 1;
	public static final int SEND_ERROR = 2;
	public static final int SEND_LOADING = 3;
	private ListInfoModel listInfo;
	/**
	 * ChatInfo here names the nested ChatInfoModel.ChatInfo, which shadows the top-level ChatInfo
	 * in the same package; the two are different types, and a list of one cannot hold the other.
	 */
	private List<ChatInfo> itemList;

	public List<ChatInfo> getItemList() {
		return itemList;
	}

	public void setItemList(List<ChatInfo> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	/**
	 * As an inner class it keeps a hidden reference to its ChatInfoModel, so Java-serializing one
	 * entry also writes the whole enclosing page with all its other entries.
	 */
	public class ChatInfo implements Serializable{
		private int userID;
		private int analyserID;
		private int issueUserType;
		private String analyserDisplayName;
		private String salesBranchNumber;
		private int messageID;
		private String selfInstruction;
		private int conversationType;
		private String lastEditDate;
		private String avatarsUrlPath;
		private int status;
		/**
		 * Starting from SEND_SUCCESS means an entry made without a send state counts as sent; the
		 * top-level ChatInfo starts from the literal 1 instead.
		 */
		private int msgStatus = SEND_SUCCESS;
		private String analyserAvatarsUrlPath;
		private ConsultantItemModel Consultant;
		/**
		 * Unlike the top-level ChatInfo, this class has no User, Analyser, locMessageID or
		 * imageStatus fields.
		 */
		private BrokerModel Broker;

		/**
		 * Inside this class MessageItem resolves to the nested ChatInfo.MessageItem below, not to
		 * any same-named type elsewhere in the package.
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


		/**
		 * Nested one level deeper, each MessageItem holds a hidden reference to its ChatInfo entry
		 * and, through it, to the page, so Java serialization of a message writes both.
		 */
		public class MessageItem implements Serializable{
			private int messageID;
			private String subject;
			private String summary;
			private String linkPath;
			private String lastEditDate;
			private String imageUrlPath;
			/**
			 * Image size and coordinates are primitives that read 0 or 0.0 when unset; since 0.0,
			 * 0.0 is a real point, a missing location looks like one at that spot.
			 */
			private int ImageWidth;
			private int ImageHeight;
			private double Longitude;
			private double Latitude;
			/**
			 * BusinessType and BusinessId are plain ints with no constants here, and nothing in
			 * this class links a BusinessType value to which house-info field below is filled.
			 */
			private int BusinessType;
			private int BusinessId;

			/**
			 * The house-info fields are independent and null until set; the class does not force
			 * exactly one of them to be filled.
			 */
			private UsedHouseInfoModel HouseInfo;
			private UsedSeeHouseInfoModel SeeHouseInfo;
			private UsedFindHouseInfoModel FindHouseInfo;
			private UsedSaleHouseInfoModel SaleHouseInfo;
			/**
			 * RentHouseInfo uses the same UsedSaleHouseInfoModel type as SaleHouseInfo, so rent
			 * and sale details share one field set.
			 */
			private UsedSaleHouseInfoModel RentHouseInfo;

			public int getMessageID() {
				return messageID;
			}

			public void setMessageID(int messageID) {
				this.messageID = messageID;
			}

			public String getSubject() {
				return subject;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public String getSummary() {
				return summary;
			}

			public void setSummary(String summary) {
				this.summary = summary;
			}

			public String getLinkPath() {
				return linkPath;
			}

			public void setLinkPath(String linkPath) {
				this.linkPath = linkPath;
			}

			public String getLastEditDate() {
				return lastEditDate;
			}

			public void setLastEditDate(String lastEditDate) {
				this.lastEditDate = lastEditDate;
			}

			public String getImageUrlPath() {
				return imageUrlPath;
			}

			public void setImageUrlPath(String imageUrlPath) {
				this.imageUrlPath = imageUrlPath;
			}

			public int getImageWidth() {
				return ImageWidth;
			}

			public void setImageWidth(int imageWidth) {
				ImageWidth = imageWidth;
			}

			public int getImageHeight() {
				return ImageHeight;
			}

			public void setImageHeight(int imageHeight) {
				ImageHeight = imageHeight;
			}

			public double getLongitude() {
				return Longitude;
			}

			public void setLongitude(double longitude) {
				Longitude = longitude;
			}

			public double getLatitude() {
				return Latitude;
			}

			public void setLatitude(double latitude) {
				Latitude = latitude;
			}

			public int getBusinessType() {
				return BusinessType;
			}

			public void setBusinessType(int businessType) {
				BusinessType = businessType;
			}

			public int getBusinessId() {
				return BusinessId;
			}

			public void setBusinessId(int businessId) {
				BusinessId = businessId;
			}

			public UsedHouseInfoModel getHouseInfo() {
				return HouseInfo;
			}

			public void setHouseInfo(UsedHouseInfoModel houseInfo) {
				HouseInfo = houseInfo;
			}

			public UsedSeeHouseInfoModel getSeeHouseInfo() {
				return SeeHouseInfo;
			}

			public void setSeeHouseInfo(UsedSeeHouseInfoModel seeHouseInfo) {
				SeeHouseInfo = seeHouseInfo;
			}

			public UsedFindHouseInfoModel getFindHouseInfo() {
				return FindHouseInfo;
			}

			public void setFindHouseInfo(UsedFindHouseInfoModel findHouseInfo) {
				FindHouseInfo = findHouseInfo;
			}

			public UsedSaleHouseInfoModel getSaleHouseInfo() {
				return SaleHouseInfo;
			}

			public void setSaleHouseInfo(UsedSaleHouseInfoModel saleHouseInfo) {
				SaleHouseInfo = saleHouseInfo;
			}

			public UsedSaleHouseInfoModel getRentHouseInfo() {
				return RentHouseInfo;
			}

			public void setRentHouseInfo(UsedSaleHouseInfoModel rentHouseInfo) {
				RentHouseInfo = rentHouseInfo;
			}
		}
	}
}
