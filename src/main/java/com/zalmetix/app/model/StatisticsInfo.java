/*
 * Home-page statistics in a second form. It holds the same template and count pairs as Statistics,
 * but every count is an int that defaults to 0. It adds five separate new-message counts, two more
 * strings, and an Analyser. The templates keep their {0} and {1} placeholders, and nothing here
 * fills them. Each field is only stored and returned, so any consistency between a count and its
 * new-message count depends on whoever sets them.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class StatisticsInfo implements Serializable{
	
	/**
	 * 您的购房委托有{0}个楼盘，{1}个楼盘有新动态
	 */
	private String estateDelegation;
	/**
	 * Primitive int, so an unset count reads 0 and cannot be told apart from a real zero.
	 */
	private int estateDelegationCount;
	
	/**
	 * 您关注了{0}个楼盘，{1}个楼盘有新动态
	 */
	private String estateWishlist;
	/**
	 * Together with estateWishlistEstateCount, this gives the wishlist template two counts, where
	 * the other templates have one.
	 */
	private int estateWishlistUserCount;
	private int estateWishlistEstateCount;
	
	/**
	 * 您已评估过{0}个楼盘，{1}个楼盘有新价格
	 */
	private String estateEvaluation;
	private int estateEvaluationCount;
	
	
	/**
	 * 您有{0}个直通车需求正在受理，{1}个楼盘有新消息
	 */
	private String carService;
	private int carServiceCount;
	
	/**
	 * 您有{0}个购房解析需求正在受理，{1}个购房解析需求有新回复
	 */
	private String estateAnalyser;
	private int estateAnalyserCount;
	
	/**
	 *  预先代签的产品数量
	 */
	private int subscribeProductCount;
	
	
	/**
	 * 解析师信息
	 */
	private Analyser analyser;
	
	/**
	 * 关注楼盘的新动态数量
	 */
	private int estateWishlisNewMessageCount;

	/**
	 * 购房委托的新动态数量
	 */
	private int estateDelegatioNewMessageCount;

	/**
	 * 已更新的解析报告数量
	 */
	private int estateAnalyserNewMessageCount;

	/**
	 * 有新价格的楼盘数量
	 */
	private int estateEvaluationNewMessageCount;

	/**
	 * 直通车行程更新次数
	 */
	private int estateDirectCarNewMessageCount;

	/**
	 * Both strings start with a capital letter, unlike the other fields, and carry no JSONField
	 * annotation. Their keys therefore come from the accessor names.
	 */
	private String EstateRedBag;

	private String EstateFund;

	public String getEstateFund() {
		return EstateFund;
	}

	public void setEstateFund(String estateFund) {
		EstateFund = estateFund;
	}

	public String getEstateRedBag() {
		return EstateRedBag;
	}

	public void setEstateRedBag(String estateRedBag) {
		EstateRedBag = estateRedBag;
	}

	public String getEstateDelegation() {
		return estateDelegation;
	}
	public void setEstateDelegation(String estateDelegation) {
		this.estateDelegation = estateDelegation;
	}
	public int getEstateDelegationCount() {
		return estateDelegationCount;
	}
	public void setEstateDelegationCount(int estateDelegationCount) {
		this.estateDelegationCount = estateDelegationCount;
	}
	public String getEstateWishlist() {
		return estateWishlist;
	}
	public void setEstateWishlist(String estateWishlist) {
		this.estateWishlist = estateWishlist;
	}
	public int getEstateWishlistUserCount() {
		return estateWishlistUserCount;
	}
	public void setEstateWishlistUserCount(int estateWishlistUserCount) {
		this.estateWishlistUserCount = estateWishlistUserCount;
	}
	public int getEstateWishlistEstateCount() {
		return estateWishlistEstateCount;
	}
	public void setEstateWishlistEstateCount(int estateWishlistEstateCount) {
		this.estateWishlistEstateCount = estateWishlistEstateCount;
	}
	public String getEstateEvaluation() {
		return estateEvaluation;
	}
	public void setEstateEvaluation(String estateEvaluation) {
		this.estateEvaluation = estateEvaluation;
	}
	public int getEstateEvaluationCount() {
		return estateEvaluationCount;
	}
	public void setEstateEvaluationCount(int estateEvaluationCount) {
		this.estateEvaluationCount = estateEvaluationCount;
	}
	public String getCarService() {
		return carService;
	}
	public void setCarService(String carService) {
		this.carService = carService;
	}
	public int getCarServiceCount() {
		return carServiceCount;
	}
	public void setCarServiceCount(int carServiceCount) {
		this.carServiceCount = carServiceCount;
	}
	public String getEstateAnalyser() {
		return estateAnalyser;
	}
	public void setEstateAnalyser(String estateAnalyser) {
		this.estateAnalyser = estateAnalyser;
	}
	public int getEstateAnalyserCount() {
		return estateAnalyserCount;
	}
	public void setEstateAnalyserCount(int estateAnalyserCount) {
		this.estateAnalyserCount = estateAnalyserCount;
	}
	public int getSubscribeProductCount() {
		return subscribeProductCount;
	}
	public void setSubscribeProductCount(int subscribeProductCount) {
		this.subscribeProductCount = subscribeProductCount;
	}
	public Analyser getAnalyser() {
		return analyser;
	}
	public void setAnalyser(Analyser analyser) {
		this.analyser = analyser;
	}

	public int getEstateAnalyserNewMessageCount() {
		return estateAnalyserNewMessageCount;
	}

	public void setEstateAnalyserNewMessageCount(int estateAnalyserNewMessageCount) {
		this.estateAnalyserNewMessageCount = estateAnalyserNewMessageCount;
	}

	/**
	 * The accessor names keep the field's spelling, estateDelegatioNewMessageCount, so the bean
	 * property derived from them uses that spelling too. The same holds for
	 * estateWishlisNewMessageCount.
	 */
	public int getEstateDelegatioNewMessageCount() {
		return estateDelegatioNewMessageCount;
	}

	public void setEstateDelegatioNewMessageCount(int estateDelegatioNewMessageCount) {
		this.estateDelegatioNewMessageCount = estateDelegatioNewMessageCount;
	}

	public int getEstateEvaluationNewMessageCount() {
		return estateEvaluationNewMessageCount;
	}

	public void setEstateEvaluationNewMessageCount(int estateEvaluationNewMessageCount) {
		this.estateEvaluationNewMessageCount = estateEvaluationNewMessageCount;
	}

	public int getEstateWishlisNewMessageCount() {
		return estateWishlisNewMessageCount;
	}

	public void setEstateWishlisNewMessageCount(int estateWishlisNewMessageCount) {
		this.estateWishlisNewMessageCount = estateWishlisNewMessageCount;
	}

	public int getEstateDirectCarNewMessageCount() {
		return estateDirectCarNewMessageCount;
	}

	public void setEstateDirectCarNewMessageCount(int estateDirectCarNewMessageCount) {
		this.estateDirectCarNewMessageCount = estateDirectCarNewMessageCount;
	}

	/**
	 * Non-static inner class, so an Analyser can only be created through a StatisticsInfo
	 * instance. It is a separate type from RequestList.Items.Analyser. Here siteCode is an int
	 * area number, and it adds salesBranchNumber.
	 */
	public class Analyser implements Serializable{
		private int userID;
		private int analyserID;//解析师编号
		private String analyserDisplayName;//解析师名称
		private String avatarsImageName;//	解析师头像图片名
		/**
		 * Held as a String, so any leading zeros are kept as written.
		 */
		private String salesBranchNumber; //	解析师售楼中心号
		private int siteCode;//	解析师区域编号
		/**
		 * The only field of this class that starts with a capital letter. Its accessors still use
		 * the standard getAvatarsUrlPath and setAvatarsUrlPath names.
		 */
		private String AvatarsUrlPath;//	获取解析师头像路径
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
	}
}
