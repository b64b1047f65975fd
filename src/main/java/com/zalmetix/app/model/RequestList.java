/*
 * Models one page of the user's house-search requests, built from JSON through the fastjson
 * annotations it uses. Each entry in itemList is an Items that groups up to three nested objects:
 * the submitted Request, an optional Report and an optional Analyser. listInfo travels alongside
 * the list as its paging or summary data. tagGroupList carries tag groups, each with its own Tag
 * list. Every nested type is a non-static inner class, so each instance is tied to an instance of
 * the class that encloses it.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 找房列表
 *
 */
public class RequestList implements Serializable {

	/**
	 * items：{
	 * 	request:
	 * 	report:
	 *  Analyser:
	 * }
	 * request:我此前提交的找房需求<br/>
	 * report:如果有报告则显示<br/>
	 * Analyser:如果是智能解析才有
	 */
	private List<Items> itemList;
	/**
	 * Holds the ListInfoModel sent with the page; this class stores it as is and derives nothing
	 * from it.
	 */
	private ListInfoModel listInfo;
	/**
	 * Separate from itemList; a Request carries its own requirementTag string, and nothing here
	 * links it to these groups.
	 */
	private List<TagGroup> tagGroupList;
	
	public List<Items> getItemList() {
		return itemList;
	}
	public void setItemList(List<Items> itemList) {
		this.itemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return listInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}
	public List<TagGroup> getTagGroupList() {
		return tagGroupList;
	}
	public void setTagGroupList(List<TagGroup> tagGroupList) {
		this.tagGroupList = tagGroupList;
	}

	/**
	 * Declared without static, so every Items holds a hidden reference to an enclosing RequestList
	 * and can only be built as outer.new Items(). Request, Report and Analyser sit one level
	 * deeper and need an Items in turn. Java serialization of an Items therefore also writes the
	 * enclosing RequestList.
	 */
	public class Items implements Serializable{
		/**
		 * request:我此前提交的找房需求
		 */
		private Request request;
		/**
		 * report:如果有报告则显示
		 */
		private Report report;
		/**
		 * Analyser:如果是智能解析才有
		 */
		private Analyser Analyser;
		public Request getRequest() {
			return request;
		}
		public void setRequest(Request request) {
			this.request = request;
		}
		public Report getReport() {
			return report;
		}
		public void setReport(Report report) {
			this.report = report;
		}
		/**
		 * Returns null when the entry has no Analyser, which the field's own comment says happens
		 * unless the request used analyst parsing.
		 */
		public Analyser getAnalyser() {
			return Analyser;
		}
		/**
		 * In this expression the bare name Analyser means the field, not the nested type, because
		 * Java resolves a simple name in an expression to a variable before a type.
		 */
		public void setAnalyser(Analyser analyser) {
			Analyser = analyser;
		}

		/**
		 * request:我此前提交的找房需求
		 * 
		 */
		public class Request implements Serializable{
			private int requestID;//		找房需求编号
			private int userID;//			用户编号
			private String requirementTag;
			/**
			 * Kept as a raw int; nothing here checks it against the values listed in the comment.
			 */
			private int status;//			状态： 0：提交成功, 1: 报告初成 2: 报告入库成功
			/**
			 * An int here, while Analyser.siteCode in this same file is a String holding an area
			 * name, so the two cannot be compared directly.
			 */
			private int siteCode;//			区域ID
			/**
			 * Report has its own reportID field; the two are set independently and nothing in this
			 * class keeps them equal.
			 */
			private int reportID;//			报告编号
			private String lastEditDate;//	时间
			public int getRequestID() {
				return requestID;
			}
			public void setRequestID(int requestID) {
				this.requestID = requestID;
			}
			public int getUserID() {
				return userID;
			}
			public void setUserID(int userID) {
				this.userID = userID;
			}
			public String getRequirementTag() {
				return requirementTag;
			}
			public void setRequirementTag(String requirementTag) {
				this.requirementTag = requirementTag;
			}
			public int getStatus() {
				return status;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public int getSiteCode() {
				return siteCode;
			}
			public void setSiteCode(int siteCode) {
				this.siteCode = siteCode;
			}
			public int getReportID() {
				return reportID;
			}
			public void setReportID(int reportID) {
				this.reportID = reportID;
			}
			public String getLastEditDate() {
				return lastEditDate;
			}
			public void setLastEditDate(String lastEditDate) {
				this.lastEditDate = lastEditDate;
			}
		}

		/**
		 * report:如果有报告则显示
		 * 
		 */
		public class Report implements Serializable{
			private List<FinalRecommendModel> FinalRecommend;
			private int reportID;
			private String lastEditDate;//		最后修改时间
			/**
			 * Stored apart from the FinalRecommend list, not computed from its size, so the two
			 * may differ if only one is filled in.
			 */
			private int finalRecommendCount;//	报告包含楼盘数量
			private String CoverImageName;
			private String Subject;//			报告标题
			private String ReportSummary;
			/**
			 * Both URL fields are plain strings; nothing here checks their format.
			 */
			private String ReportWebSharePageUrl;//	报告分享迷你页连接
			private String ReportWebPageUrl;
			private String Summary;
			/**
			 * IsReviewed
			 * 0->尚未评论 1->已评论
			 */
			@JSONField(name = "IsReviewed")
			private boolean isReviewed;
			
			public List<FinalRecommendModel> getFinalRecommend() {
				return FinalRecommend;
			}
			public void setFinalRecommend(List<FinalRecommendModel> finalRecommend) {
				FinalRecommend = finalRecommend;
			}
			public int getReportID() {
				return reportID;
			}
			public void setReportID(int reportID) {
				this.reportID = reportID;
			}
			public String getLastEditDate() {
				return lastEditDate;
			}
			public void setLastEditDate(String lastEditDate) {
				this.lastEditDate = lastEditDate;
			}
			public int getFinalRecommendCount() {
				return finalRecommendCount;
			}
			public void setFinalRecommendCount(int finalRecommendCount) {
				this.finalRecommendCount = finalRecommendCount;
			}
			public String getCoverImageName() {
				return CoverImageName;
			}
			public void setCoverImageName(String coverImageName) {
				CoverImageName = coverImageName;
			}
			public String getSubject() {
				return Subject;
			}
			public void setSubject(String subject) {
				Subject = subject;
			}
			public String getReportSummary() {
				return ReportSummary;
			}
			public void setReportSummary(String reportSummary) {
				ReportSummary = reportSummary;
			}
			public String getReportWebSharePageUrl() {
				return ReportWebSharePageUrl;
			}
			public void setReportWebSharePageUrl(String reportWebSharePageUrl) {
				ReportWebSharePageUrl = reportWebSharePageUrl;
			}
			public String getReportWebPageUrl() {
				return ReportWebPageUrl;
			}
			public void setReportWebPageUrl(String reportWebPageUrl) {
				ReportWebPageUrl = reportWebPageUrl;
			}
			public String getSummary() {
				return Summary;
			}
			public void setSummary(String summary) {
				Summary = summary;
			}
			/**
			 * The accessor names make the bean property "reviewed", while the field's JSONField
			 * annotation ties it to the JSON key IsReviewed. The annotation's comment describes 0
			 * and 1, but the field stores a boolean.
			 */
			public boolean isReviewed() {
				return isReviewed;
			}
			public void setReviewed(boolean isReviewed) {
				this.isReviewed = isReviewed;
			}
			
		}

		/**
		 * Analyser:如果是智能解析才有
		 * 
		 */
		public class Analyser implements Serializable{
			private int userID;
			private int analyserID;//		解析师编号
			private String analyserDisplayName;//	解析师名称
			private String avatarsImageName;//	解析师头像图片名
			private String siteCode;//			解析师所在区域名称
			private String avatarsUrlPath;//		解析师头像路径
			public int getUserID() {
				return userID;
			}
			public void setUserID(int userID) {
				this.userID = userID;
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
			public String getAvatarsImageName() {
				return avatarsImageName;
			}
			public void setAvatarsImageName(String avatarsImageName) {
				this.avatarsImageName = avatarsImageName;
			}
			public String getSiteCode() {
				return siteCode;
			}
			public void setSiteCode(String siteCode) {
				this.siteCode = siteCode;
			}
			public String getAvatarsUrlPath() {
				return avatarsUrlPath;
			}
			public void setAvatarsUrlPath(String avatarsUrlPath) {
				this.avatarsUrlPath = avatarsUrlPath;
			}
		}

	}
	
	/**
	 * Non-static inner class of RequestList, so each TagGroup needs an enclosing RequestList, and
	 * its Tag elements in turn need an enclosing TagGroup.
	 */
	public class TagGroup implements Serializable{
		private int groupID;//		标签组编号
		private String groupName;//		标签组名称
		private List<Tag> tags;

		public int getGroupID() {
			return groupID;
		}

		public void setGroupID(int groupID) {
			this.groupID = groupID;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public List<Tag> getTags() {
			return tags;
		}

		public void setTags(List<Tag> tags) {
			this.tags = tags;
		}

		/**
		 * Pairs a numeric tagID with its display name; nothing here enforces that IDs are unique
		 * within a group.
		 */
		public class Tag implements Serializable{
			private int tagID;//		标签编号
			private String tagName;//		标签名称
			public int getTagID() {
				return tagID;
			}
			public void setTagID(int tagID) {
				this.tagID = tagID;
			}
			public String getTagName() {
				return tagName;
			}
			public void setTagName(String tagName) {
				this.tagName = tagName;
			}
		}
	}
}
