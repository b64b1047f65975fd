/*
 * Filled through its setters from the configuration, and getContentValues maps all seven fields to
 * site_entry columns named in SiteDBEntity. CompanyCode and IsSHHOnline have setters only, so
 * their values are read back through the stored row rather than from this object. Being
 * Serializable, it can be stored through FileCache.
 */
package com.zalmetix.lib.model;

import android.content.ContentValues;

import com.zalmetix.lib.db.SiteDBEntity;

import java.io.Serializable;

/**
 * One city site from the server configuration. It is also the row SiteDBHelper keeps for the
 * chosen site.
 */
public class SiteList implements Serializable {

    private int SiteCode;
    private int CompanyCode;
    private String SiteName;
    private String SecondDomainName;
    /**
     * Both coordinates stay 0.0 when the server omits them, and that value is stored like any real
     * position.
     */
    private double Longitude;
    private double Latitude;
    private boolean IsSHHOnline;

    public int getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(int siteCode) {
        SiteCode = siteCode;
    }

    public void setCompanyCode(int companyCode) {
        CompanyCode = companyCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    public void setSecondDomainName(String secondDomainName) {
        SecondDomainName = secondDomainName;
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

    public void setIsSHHOnline(boolean isSHHOnline) {
        IsSHHOnline = isSHHOnline;
    }

    /**
     * The site as a site_entry row; the online flag is stored as 1 or 0.
     */
    public ContentValues getContentValues() {
        // Every field is put, so inserting or updating with this row sets all seven columns, and a
        // null SiteName or SecondDomainName is stored as NULL.
        ContentValues values = new ContentValues();
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_CODE, SiteCode);
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_COMPANY_CODE, CompanyCode);
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SITE_NAME, SiteName);
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_SECOND_DOMAIN_NAME, SecondDomainName);
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_LONGITUDE, Longitude);
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_LATITUDE, Latitude);
        values.put(SiteDBEntity.SiteDBEntry.COLUMN_NAME_IS_SSH_ONLINE, IsSHHOnline ? 1 : 0);
        return values;
    }
}
