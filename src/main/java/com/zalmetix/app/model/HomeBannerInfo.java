/*
 * Holds one banner's display data: title, summary, link, image, order and site/company codes.
 * HomeModel carries lists of these as its top and middle banners.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HomeBannerInfo implements Serializable{

    /**
     * Primitive int, so a banner with no service type reads as 0. It sits outside the sample field
     * list below.
     */
    private int ServiceType;

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    /**
     *
     * "BannerID": 1,
     "Title": "xxxxxAAxxaxaaxa",
     "Summary": "a,ssafaxasxsxax",
     "TargetURL": "a,sasfasfas",
     "SortIndex": 1,
     "SiteCode": 11,
     "CompanyCode": 1
     */

    private int BannerID;                           //Banner We Link Id
    private String Title;                           //Banner Title
    private String Summary;                         //Banner Summary
    private String TargetURL;                       //Banner Link Url
    private int SortIndex;                          //Banner Display Index
    private int SiteCode;                           //The Same Of Site Id
    private int CompanyCode;                        //The Same Of Company Id
    /**
     * Not part of the sample record above, so it stays null when a payload omits it.
     */
    private String BannerImageUrl;                  //Banner Image Url

    public int getBannerID() {
        return BannerID;
    }

    public void setBannerID(int bannerID) {
        BannerID = bannerID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getTargetURL() {
        return TargetURL;
    }

    public void setTargetURL(String targetURL) {
        TargetURL = targetURL;
    }

    /**
     * Only stored here; this class does no sorting, so any ordering by this value happens in the
     * code that reads the list.
     */
    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int sortIndex) {
        SortIndex = sortIndex;
    }

    public int getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(int siteCode) {
        SiteCode = siteCode;
    }

    public int getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(int companyCode) {
        CompanyCode = companyCode;
    }

    public String getBannerImageUrl() {
        return BannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        BannerImageUrl = bannerImageUrl;
    }
}
