/*
 * Groups what is shown for three kinds of contact (analyser, consultant and broker), each as a
 * detail object, a new-message count, a total count and a description, plus two lists of grouped
 * service modules. Every member is a plain getter or setter that stores the given reference, so
 * callers share any list or object they pass in. Only the Analyser detail type is declared here,
 * as an inner non-static class; the other detail types come from separate model classes.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 管家信息
 */
public class KeeperInfoModel implements Serializable {

	/**
	 * The field is named like its type. In a type position the bare word Analyser means the inner
	 * class, while in getAnalyser's body it means this field.
	 */
	private Analyser Analyser;
	
	/**
	 * The new-message count and AnalyserCount are separate values. Nothing here keeps one below
	 * the other, and both read 0 until set.
	 */
	private int AnalyserNewMessageCount;
	
	private int AnalyserCount;
	
	private String AnalyserDescription;
	
	/**
	 * Consultant and Broker follow the same four-field pattern as the analyser group, with
	 * ConsultantModel and BrokerMsgModel as their detail types.
	 */
	private ConsultantModel Consultant;
	
	private int ConsultantNewMessageCount;
	
	private int ConsultantCount;
	
	private String ConsultantDescription;
	
	private BrokerMsgModel Broker;
	
	private int BrokerNewMessageCount;
	
	private int BrokerCount;
	
	private String BrokerDescription;

	/**
	 * These two lists have different element types and are independent of each other; both stay
	 * null until set.
	 */
	private List<GroupedServiceModule> GroupedServiceModules;

	private List<GroupedESFServiceModules> GroupedESFServiceModules;
	
	public int getAnalyserNewMessageCount() {
		return AnalyserNewMessageCount;
	}

	public void setAnalyserNewMessageCount(int analyserNewMessageCount) {
		AnalyserNewMessageCount = analyserNewMessageCount;
	}

	public Analyser getAnalyser() {
		return Analyser;
	}

	public void setAnalyser(Analyser analyser) {
		Analyser = analyser;
	}

	public List<GroupedServiceModule> getGroupedServiceModules() {
		return GroupedServiceModules;
	}

	public void setGroupedServiceModules(
			List<GroupedServiceModule> groupedServiceModules) {
		GroupedServiceModules = groupedServiceModules;
	}

	public List<GroupedESFServiceModules> getGroupedESFServiceModules() {
		return GroupedESFServiceModules;
	}

	public void setGroupedESFServiceModules(
			List<GroupedESFServiceModules> groupedESFServiceModules) {
		GroupedESFServiceModules = groupedESFServiceModules;
	}

	public int getAnalyserCount() {
		return AnalyserCount;
	}

	public void setAnalyserCount(int analyserCount) {
		AnalyserCount = analyserCount;
	}

	public String getAnalyserDescription() {
		return AnalyserDescription;
	}

	public void setAnalyserDescription(String analyserDescription) {
		AnalyserDescription = analyserDescription;
	}

	public int getConsultantCount() {
		return ConsultantCount;
	}

	public void setConsultantCount(int consultantCount) {
		ConsultantCount = consultantCount;
	}

	public String getConsultantDescription() {
		return ConsultantDescription;
	}

	public void setConsultantDescription(String consultantDescription) {
		ConsultantDescription = consultantDescription;
	}

	public int getConsultantNewMessageCount() {
		return ConsultantNewMessageCount;
	}

	public void setConsultantNewMessageCount(int consultantNewMessageCount) {
		ConsultantNewMessageCount = consultantNewMessageCount;
	}

	public ConsultantModel getConsultant() {
		return Consultant;
	}

	public void setConsultant(ConsultantModel consultant) {
		Consultant = consultant;
	}

	public BrokerMsgModel getBroker() {
		return Broker;
	}

	public void setBroker(BrokerMsgModel broker) {
		Broker = broker;
	}

	public int getBrokerNewMessageCount() {
		return BrokerNewMessageCount;
	}

	public void setBrokerNewMessageCount(int brokerNewMessageCount) {
		BrokerNewMessageCount = brokerNewMessageCount;
	}

	public int getBrokerCount() {
		return BrokerCount;
	}

	public void setBrokerCount(int brokerCount) {
		BrokerCount = brokerCount;
	}

	public String getBrokerDescription() {
		return BrokerDescription;
	}

	public void setBrokerDescription(String brokerDescription) {
		BrokerDescription = brokerDescription;
	}

	/**
	 * As an inner class, each Analyser needs an enclosing KeeperInfoModel to be created.
	 * Serializing an Analyser also writes that enclosing object, which in turn holds its own
	 * Analyser field.
	 */
	public class Analyser implements Serializable{
		
		private int userID;
		
		private int analyserID;
		
		private String analyserDisplayName;
		
		private String avatarsImageName;
		
		/**
		 * Capitalisation differs from the neighbouring fields (AvatarsUrlPath and SalesPhoneNumber
		 * versus userID and avatarsImageName), so anything matching on field names sees these
		 * exact spellings.
		 */
		private String AvatarsUrlPath;
		
		private int siteCode;
		
		/**
		 * Kept as a string, so leading zeros and any symbols survive as given.
		 */
		private String salesBranchNumber;
		
		private String SalesPhoneNumber;
		
		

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

		public int getSiteCode() {
			return siteCode;
		}

		public void setSiteCode(int siteCode) {
			this.siteCode = siteCode;
		}

		public String getSalesBranchNumber() {
			return salesBranchNumber;
		}

		public void setSalesBranchNumber(String salesBranchNumber) {
			this.salesBranchNumber = salesBranchNumber;
		}

		public String getAvatarsUrlPath() {
			return AvatarsUrlPath;
		}

		public void setAvatarsUrlPath(String avatarsUrlPath) {
			AvatarsUrlPath = avatarsUrlPath;
		}

		public String getSalesPhoneNumber() {
			return SalesPhoneNumber;
		}

		public void setSalesPhoneNumber(String salesPhoneNumber) {
			SalesPhoneNumber = salesPhoneNumber;
		}
	}
	
}
