/*
 * Aggregates every section of one estate's detail view into a single serializable object. The
 * sections are block statistics, basic info, house-type and album groups, the specification, the
 * extend statistics, an article, an evaluation, reviews, hot estates in the same area, purchase
 * intentions, visit statistics, external estate info and consultants. Setters store the given
 * object or list reference as is, and getters hand back that same reference. Any section never set
 * stays null, so callers must null-check before reading into it.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class HouseDetailModel implements Serializable {

	private BlockInfo blocks; //大盘统计
	private HouseDetailBasicInfo basic; // 楼盘基本信息
	private List<HouseTypeGroup> types; // 户型分组
	private List<AlbumGroup> albums; // 相册分组
	private HouseDetailSpecification specification; // 楼盘详细信息
	/**
	 * Holds the HouseDetailExtend statistics, such as review totals, attitude counts and lock
	 * durations, for the same estate.
	 */
	private HouseDetailExtend extend;
	private HouseDetailArticleInfo article;
	private HouseDetailEvaluationInfo evaluation;
	private List<HouseDetailReviewsInfo> reviews;
	private List<AreaHotEstate> areaHotEstates; // 楼盘所属区域下的热买楼盘
	/**
	 * This field and the other capitalized fields below still use the usual bean accessor names,
	 * so code that goes through the getters does not see the difference in case.
	 */
	private List<PurchaseIntention> PurchaseIntentions; // 买房态度
	private VisitStatisticsCount VisitStatistics;
	
	/**
	 * The field has the same simple name as its type, so inside this class the bare name
	 * ExternalEstateInfo in an expression means the field. A static member of the type would have
	 * to be reached by its qualified name.
	 */
	private ExternalEstateInfo ExternalEstateInfo;
	
	private List<ConsultantItemModel> Consultants;
	
	public VisitStatisticsCount getVisitStatistics() {
		return VisitStatistics;
	}

	public void setVisitStatistics(VisitStatisticsCount visitStatistics) {
		VisitStatistics = visitStatistics;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through the result changes
	 * this model's contents.
	 */
	public List<PurchaseIntention> getPurchaseIntentions() {
		return PurchaseIntentions;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list by the caller show up here.
	 */
	public void setPurchaseIntentions(List<PurchaseIntention> purchaseIntentions) {
		PurchaseIntentions = purchaseIntentions;
	}

	public List<AreaHotEstate> getAreaHotEstates() {
		return areaHotEstates;
	}
	
	public void setAreaHotEstates(List<AreaHotEstate> areaHotEstates) {
		this.areaHotEstates = areaHotEstates;
	}

	public BlockInfo getBlocks() {
		return blocks;
	}

	public void setBlocks(BlockInfo blocks) {
		this.blocks = blocks;
	}

	public HouseDetailBasicInfo getBasic() {
		return basic;
	}

	public void setBasic(HouseDetailBasicInfo basic) {
		this.basic = basic;
	}

	public List<HouseTypeGroup> getTypes() {
		return types;
	}

	public void setTypes(List<HouseTypeGroup> types) {
		this.types = types;
	}

	public List<AlbumGroup> getAlbums() {
		return albums;
	}

	public void setAlbums(List<AlbumGroup> albums) {
		this.albums = albums;
	}

	public HouseDetailSpecification getSpecification() {
		return specification;
	}

	public void setSpecification(HouseDetailSpecification specification) {
		this.specification = specification;
	}

	public HouseDetailExtend getExtend() {
		return extend;
	}

	public void setExtend(HouseDetailExtend extend) {
		this.extend = extend;
	}

	public HouseDetailArticleInfo getArticle() {
		return article;
	}

	public void setArticle(HouseDetailArticleInfo article) {
		this.article = article;
	}

	public HouseDetailEvaluationInfo getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(HouseDetailEvaluationInfo evaluation) {
		this.evaluation = evaluation;
	}

	public List<HouseDetailReviewsInfo> getReviews() {
		return reviews;
	}

	public void setReviews(List<HouseDetailReviewsInfo> reviews) {
		this.reviews = reviews;
	}

	public ExternalEstateInfo getExternalEstateInfo() {
		return ExternalEstateInfo;
	}

	public void setExternalEstateInfo(ExternalEstateInfo externalEstateInfo) {
		ExternalEstateInfo = externalEstateInfo;
	}

	/**
	 * Returns the stored list or null, and never an empty list substituted for a missing one.
	 */
	public List<ConsultantItemModel> getConsultants() {
		return Consultants;
	}

	public void setConsultants(List<ConsultantItemModel> consultants) {
		Consultants = consultants;
	}
}
