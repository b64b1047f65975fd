/*
 * Holds market figures in two parallel sets, one prefixed esf and one prefixed estate. Each set
 * has a house count, a price stored as double, and a month ratio and a year-on-month ratio stored
 * as strings. Accessors only move values in and out. Unlike the other models here, it does not
 * implement Serializable.
 */
package com.zalmetix.app.model;

public class RealTimeLatestlinkratioDataResponse {
    private int esfHouseCount;
    private int estateHouseCount;
    /**
     * Ratios are kept as strings, so any sign, percent mark or rounding arrives exactly as
     * supplied and is never parsed here.
     */
    private String esfMonthUpRatio;
    /**
     * Prices are doubles while counts are ints; the counts start at 0 and the ratio strings at
     * null until set.
     */
    private double esfPrice;
    private String esfUpperYearMonthRatio;
    private String estateMonthUpRatio;
    private double estatePrice;
    private String estateUpperYearMonthRatio;

    public int getEsfHouseCount() {
        return esfHouseCount;
    }

    public void setEsfHouseCount(int esfHouseCount) {
        this.esfHouseCount = esfHouseCount;
    }

    public int getEstateHouseCount() {
        return estateHouseCount;
    }

    public void setEstateHouseCount(int estateHouseCount) {
        this.estateHouseCount = estateHouseCount;
    }

    public String getEsfMonthUpRatio() {
        return esfMonthUpRatio;
    }

    public void setEsfMonthUpRatio(String esfMonthUpRatio) {
        this.esfMonthUpRatio = esfMonthUpRatio;
    }

    public double getEsfPrice() {
        return esfPrice;
    }

    public void setEsfPrice(double esfPrice) {
        this.esfPrice = esfPrice;
    }

    public String getEsfUpperYearMonthRatio() {
        return esfUpperYearMonthRatio;
    }

    public void setEsfUpperYearMonthRatio(String esfUpperYearMonthRatio) {
        this.esfUpperYearMonthRatio = esfUpperYearMonthRatio;
    }

    public String getEstateMonthUpRatio() {
        return estateMonthUpRatio;
    }

    public void setEstateMonthUpRatio(String estateMonthUpRatio) {
        this.estateMonthUpRatio = estateMonthUpRatio;
    }

    public double getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(double estatePrice) {
        this.estatePrice = estatePrice;
    }

    public String getEstateUpperYearMonthRatio() {
        return estateUpperYearMonthRatio;
    }

    public void setEstateUpperYearMonthRatio(String estateUpperYearMonthRatio) {
        this.estateUpperYearMonthRatio = estateUpperYearMonthRatio;
    }
}
