/*
 * Home-page statistics. Five text templates each pair with a count, and one further count has no
 * template. The templates carry {0} and {1} placeholders, but this class only stores them and
 * substitutes nothing. Most counts are Integer and can be null; EstateWishlistEstateCount is an
 * int that defaults to 0.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 首页统计数据<br/>
 *
 */
public class Statistics implements Serializable{

	/**
	 * The template arrives as text with its placeholders still in it; whatever fills {0} and {1}
	 * is not in this class.
	 */
	private String EstateDelegation;//您的购房委托有{0}个楼盘，{1}个楼盘有新动态
	private Integer EstateDelegationCount;
	
	private String EstateWishlist;//您关注了{0}个楼盘，{1}个楼盘有新动态
	/**
	 * Two counts come with the wishlist template, one for users and one for estates, while the
	 * other templates have one count each.
	 */
	private Integer EstateWishlistUserCount;
	/**
	 * The only primitive count here: when unset it reads 0, while the Integer counts read null.
	 */
	private int EstateWishlistEstateCount;
	
	private String EstateEvaluation;// 您已评估过{0}个楼盘，{1}个楼盘有新价格
	private Integer EstateEvaluationCount;
	
	private String CarService;//您有{0}个直通车需求正在受理，{1}个楼盘有新消息
	private Integer CarServiceCount;
	
	private String EstateAnalyser;//您有{0}个购房解析需求正在受理，{1}个购房解析需求有新回复
	private Integer EstateAnalyserCount;
	
	/**
	 * Has no matching template string, unlike the other counts in this class.
	 */
	private Integer SubscribeProductCount;
	
	public String getEstateDelegation() {
		return EstateDelegation;
	}
	public void setEstateDelegation(String estateDelegation) {
		EstateDelegation = estateDelegation;
	}
	public Integer getEstateDelegationCount() {
		return EstateDelegationCount;
	}
	public void setEstateDelegationCount(Integer estateDelegationCount) {
		EstateDelegationCount = estateDelegationCount;
	}
	public String getEstateWishlist() {
		return EstateWishlist;
	}
	public void setEstateWishlist(String estateWishlist) {
		EstateWishlist = estateWishlist;
	}
	public Integer getEstateWishlistUserCount() {
		return EstateWishlistUserCount;
	}
	public void setEstateWishlistUserCount(Integer estateWishlistUserCount) {
		EstateWishlistUserCount = estateWishlistUserCount;
	}
	public int getEstateWishlistEstateCount() {
		return EstateWishlistEstateCount;
	}
	public void setEstateWishlistEstateCount(int estateWishlistEstateCount) {
		EstateWishlistEstateCount = estateWishlistEstateCount;
	}
	public String getEstateEvaluation() {
		return EstateEvaluation;
	}
	public void setEstateEvaluation(String estateEvaluation) {
		EstateEvaluation = estateEvaluation;
	}
	public Integer getEstateEvaluationCount() {
		return EstateEvaluationCount;
	}
	public void setEstateEvaluationCount(Integer estateEvaluationCount) {
		EstateEvaluationCount = estateEvaluationCount;
	}
	public String getCarService() {
		return CarService;
	}
	public void setCarService(String carService) {
		CarService = carService;
	}
	public Integer getCarServiceCount() {
		return CarServiceCount;
	}
	public void setCarServiceCount(Integer carServiceCount) {
		CarServiceCount = carServiceCount;
	}
	public String getEstateAnalyser() {
		return EstateAnalyser;
	}
	public void setEstateAnalyser(String estateAnalyser) {
		EstateAnalyser = estateAnalyser;
	}
	public Integer getEstateAnalyserCount() {
		return EstateAnalyserCount;
	}
	public void setEstateAnalyserCount(Integer estateAnalyserCount) {
		EstateAnalyserCount = estateAnalyserCount;
	}
	public Integer getSubscribeProductCount() {
		return SubscribeProductCount;
	}
	public void setSubscribeProductCount(Integer subscribeProductCount) {
		SubscribeProductCount = subscribeProductCount;
	}
	
	
	
}
