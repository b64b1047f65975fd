/*
 * Describes one residential project for listing and map display: name, address, build year, cover
 * image, coordinates, average price in numeric and display form, counts of houses for sale and for
 * rent, and two levels of trading area, each as a name and an ID. Every field is set and read
 * through its own setter and getter with no validation, so unset strings stay null and unset
 * numbers stay 0.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

public class XQInfo implements Serializable {
  // * 小区ID
  private int ProjectID;
  private String ProjectName;
  /**
   * The integer average price and the preformatted DisplayAveragePrice are independent fields;
   * setting one does not update the other.
   */
  private int AveragePrice;
  /**
   * Building year is a string, so it may hold non-numeric text and needs parsing before any
   * arithmetic.
   */
  private String ProjectBuildingYear;
  private String ProjectAddress;
  /**
   * Longitude and latitude start at 0.0, so a project whose coordinates were never set would be
   * placed at 0,0 if plotted without a check.
   */
  private double Longitude;
  private double Latitude;
  private int HouseSaleCount;
  private int HouseRentCount;
  /**
   * First and second trading areas each pair a name with an ID; the two halves are set separately
   * and nothing keeps them consistent.
   */
  private String FirstTradingName;
  private int FirstTradingID;
  private String SecondTradingName;
  private int SecondTradingID;
  private String ProjectCoverImageUrl;
  private String DisplayAveragePrice;

  public void setProjectID(int value) {
    this.ProjectID = value;
  }

  public void setProjectName(String value) {
    this.ProjectName = value;
  }

  public void setAveragePrice(int value) {
    this.AveragePrice = value;
  }

  public void setProjectBuildingYear(String value) {
    this.ProjectBuildingYear = value;
  }

  public void setProjectAddress(String value) {
    this.ProjectAddress = value;
  }

  public void setLongitude(double value) {
    this.Longitude = value;
  }

  public void setLatitude(double value) {
    this.Latitude = value;
  }

  public void setHouseSaleCount(int value) {
    this.HouseSaleCount = value;
  }

  public void setHouseRentCount(int value) {
    this.HouseRentCount = value;
  }

  public void setFirstTradingName(String value) {
    this.FirstTradingName = value;
  }

  public void setFirstTradingID(int value) {
    this.FirstTradingID = value;
  }

  public void setSecondTradingName(String value) {
    this.SecondTradingName = value;
  }

  public void setSecondTradingID(int value) {
    this.SecondTradingID = value;
  }

  public void setProjectCoverImageUrl(String value) {
    this.ProjectCoverImageUrl = value;
  }

  public void setDisplayAveragePrice(String value) {
    this.DisplayAveragePrice = value;
  }

  public int getProjectID() {
    return this.ProjectID;
  }

  public String getProjectName() {
    return this.ProjectName;
  }

  public int getAveragePrice() {
    return this.AveragePrice;
  }

  public String getProjectBuildingYear() {
    return this.ProjectBuildingYear;
  }

  public String getProjectAddress() {
    return this.ProjectAddress;
  }

  public double getLongitude() {
    return this.Longitude;
  }

  public double getLatitude() {
    return this.Latitude;
  }

  public int getHouseSaleCount() {
    return this.HouseSaleCount;
  }

  public int getHouseRentCount() {
    return this.HouseRentCount;
  }

  public String getFirstTradingName() {
    return this.FirstTradingName;
  }

  public int getFirstTradingID() {
    return this.FirstTradingID;
  }

  public String getSecondTradingName() {
    return this.SecondTradingName;
  }

  public int getSecondTradingID() {
    return this.SecondTradingID;
  }

  public String getProjectCoverImageUrl() {
    return this.ProjectCoverImageUrl;
  }

  public String getDisplayAveragePrice() {
    return this.DisplayAveragePrice;
  }
}
