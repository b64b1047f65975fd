/*
 * Flat record of one estate evaluation report as mapped from JSON. It holds identifiers (report,
 * evaluation, estate, site and company codes), display text and image names, several prices, and
 * per-aspect scores with their review totals. Every field has a plain getter and setter, and no
 * value is derived, clamped or cross-checked. Only the two boolean flags carry @JSONField names;
 * the rest map through their accessor names. EstateModel holds one of these as its report.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class EstateEvaluationReport {

    /**
     * Kept separate from ReportID; the two ids are stored independently and nothing here links
     * them.
     */
    private int EstateEvaluationID;
    private int SiteCode;
    private int CompanyCode;
    /**
     * Stored as the raw string received; no date parsing happens in this class.
     */
    private String LastEditDate;
    private String Summary;
    private String EstateName;
    /**
     * Image names and SecondDomainName are stored as given; this class builds no address from
     * them.
     */
    private String AvatarsImageName;
    private String SecondDomainName;
    /**
     * Two area names kept as separate strings; nothing here combines them.
     */
    private String EstateAreaName1;
    private String EstateAreaName2;
    private int EstateID;
    private String CoverImageName;
    private String Subject;
    /**
     * No getter sums the per-aspect scores into TotalScore; each score is whatever was set or
     * parsed, 0 if absent.
     */
    private int TotalScore;
    private String AnalyserDisplayName;
    private int AreaScore;
    /**
     * Review totals are doubles except TotalEnvironmentReviewScore, which is an int; changing a
     * field's type means changing its getter and setter together.
     */
    private double TotalAreaReviewScore;
    private String ReportWebPageUrl;
    /**
     * Each price comes as a String plus an int twin with the _c suffix (likewise RoomMinPrice and
     * EvaluationPrice); the two halves of a pair are set separately and never converted one from
     * the other.
     */
    private String AveragePrice;
    private int AveragePrice_c;
    private String RoomMinPrice;
    private int RoomMinPrice_c;
    private double TotalHouseTypeReviewScore;
    /**
     * Spelled Enviroment here and in its accessors, and fastjson derives the property name from
     * getEnviromentScore, so renaming the accessors changes the JSON name.
     */
    private int EnviromentScore;
    private int TotalEnvironmentReviewScore;
    private int HouseTypeScore;
    private int PriceScore;
    private int NearByScore;
    private double TotalPriceReviewScore;
    private double TotalFacilityReviewScore;

    /**
     * Null until set; the class supplies no default text.
     */
    private String CouponTitle;
    /**
     * The accessors isActive/setActive would give the property name active, so this annotation
     * keeps the JSON key IsActive for reading and writing.
     */
    @JSONField(name = "IsActive")
    private boolean IsActive;

    /**
     * Plain int code; the allowed values are not defined in this class.
     */
    private int AuditStatus;
    private int ReportID;
    /**
     * Count of reviews kept apart from the review totals; nothing here divides one by the other.
     */
    private int TotalReviewCount;
    private String EvaluationPrice;
    private int EvaluationPrice_c;

    /**
     * Same reason as IsActive: isDefaultPrice/setDefaultPrice alone would map to defaultPrice.
     */
    @JSONField(name = "IsDefaultPrice")
    private boolean IsDefaultPrice;

    public int getReportID() {
        return ReportID;
    }

    public void setReportID(int reportID) {
        ReportID = reportID;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String lastEditDate) {
        LastEditDate = lastEditDate;
    }

    public int getEnviromentScore() {
        return EnviromentScore;
    }

    public void setEnviromentScore(int enviromentScore) {
        EnviromentScore = enviromentScore;
    }

    public int getPriceScore() {
        return PriceScore;
    }

    public void setPriceScore(int priceScore) {
        PriceScore = priceScore;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public int getTotalEnvironmentReviewScore() {
        return TotalEnvironmentReviewScore;
    }

    public void setTotalEnvironmentReviewScore(int totalEnvironmentReviewScore) {
        TotalEnvironmentReviewScore = totalEnvironmentReviewScore;
    }

    public int getTotalReviewCount() {
        return TotalReviewCount;
    }

    public void setTotalReviewCount(int totalReviewCount) {
        TotalReviewCount = totalReviewCount;
    }

    public double getTotalFacilityReviewScore() {
        return TotalFacilityReviewScore;
    }

    public void setTotalFacilityReviewScore(double totalFacilityReviewScore) {
        TotalFacilityReviewScore = totalFacilityReviewScore;
    }

    public int getHouseTypeScore() {
        return HouseTypeScore;
    }

    public void setHouseTypeScore(int houseTypeScore) {
        HouseTypeScore = houseTypeScore;
    }

    public double getTotalPriceReviewScore() {
        return TotalPriceReviewScore;
    }

    public void setTotalPriceReviewScore(double totalPriceReviewScore) {
        TotalPriceReviewScore = totalPriceReviewScore;
    }

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int totalScore) {
        TotalScore = totalScore;
    }

    public String getAvatarsImageName() {
        return AvatarsImageName;
    }

    public void setAvatarsImageName(String avatarsImageName) {
        AvatarsImageName = avatarsImageName;
    }

    public String getEvaluationPrice() {
        return EvaluationPrice;
    }

    public void setEvaluationPrice(String evaluationPrice) {
        EvaluationPrice = evaluationPrice;
    }

    /**
     * Returns the int twin of EvaluationPrice as set; it is not parsed from the string.
     */
    public int getEvaluationPrice_c() {
        return EvaluationPrice_c;
    }

    public void setEvaluationPrice_c(int evaluationPrice_c) {
        EvaluationPrice_c = evaluationPrice_c;
    }

    public int getNearByScore() {
        return NearByScore;
    }

    public void setNearByScore(int nearByScore) {
        NearByScore = nearByScore;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public int getAreaScore() {
        return AreaScore;
    }

    public void setAreaScore(int areaScore) {
        AreaScore = areaScore;
    }

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    public void setSecondDomainName(String secondDomainName) {
        SecondDomainName = secondDomainName;
    }

    public String getEstateAreaName1() {
        return EstateAreaName1;
    }

    public void setEstateAreaName1(String estateAreaName1) {
        EstateAreaName1 = estateAreaName1;
    }

    public String getCouponTitle() {
        return CouponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        CouponTitle = couponTitle;
    }

    public int getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(int siteCode) {
        SiteCode = siteCode;
    }

    public String getEstateAreaName2() {
        return EstateAreaName2;
    }

    public void setEstateAreaName2(String estateAreaName2) {
        EstateAreaName2 = estateAreaName2;
    }

    public double getTotalHouseTypeReviewScore() {
        return TotalHouseTypeReviewScore;
    }

    public void setTotalHouseTypeReviewScore(double totalHouseTypeReviewScore) {
        TotalHouseTypeReviewScore = totalHouseTypeReviewScore;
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

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        AveragePrice = averagePrice;
    }

    public int getAveragePrice_c() {
        return AveragePrice_c;
    }

    public void setAveragePrice_c(int averagePrice_c) {
        AveragePrice_c = averagePrice_c;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getRoomMinPrice() {
        return RoomMinPrice;
    }

    public void setRoomMinPrice(String roomMinPrice) {
        RoomMinPrice = roomMinPrice;
    }

    public int getRoomMinPrice_c() {
        return RoomMinPrice_c;
    }

    public void setRoomMinPrice_c(int roomMinPrice_c) {
        RoomMinPrice_c = roomMinPrice_c;
    }

    public double getTotalAreaReviewScore() {
        return TotalAreaReviewScore;
    }

    public void setTotalAreaReviewScore(double totalAreaReviewScore) {
        TotalAreaReviewScore = totalAreaReviewScore;
    }

    public String getSummary() {
        return Summary;
    }

    /**
     * This parameter reuses the field name, so the this. qualifier is required; the setters above
     * take a lower-case parameter and can assign the field directly.
     */
    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public int getEstateEvaluationID() {
        return EstateEvaluationID;
    }

    public void setEstateEvaluationID(int EstateEvaluationID) {
        this.EstateEvaluationID = EstateEvaluationID;
    }

    public String getAnalyserDisplayName() {
        return AnalyserDisplayName;
    }

    public void setAnalyserDisplayName(String AnalyserDisplayName) {
        this.AnalyserDisplayName = AnalyserDisplayName;
    }

    public boolean isDefaultPrice() {
        return IsDefaultPrice;
    }

    public void setDefaultPrice(boolean defaultPrice) {
        IsDefaultPrice = defaultPrice;
    }

    public int getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(int CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    /**
     * Returned exactly as set, with no base address prepended.
     */
    public String getReportWebPageUrl() {
        return ReportWebPageUrl;
    }

    public void setReportWebPageUrl(String ReportWebPageUrl) {
        this.ReportWebPageUrl = ReportWebPageUrl;
    }
}
