/*
 * Describes one house-viewing reservation: its own ID, the house ID, reservation time and range,
 * customer name and phone, cover image, business type and a share URL. All members are plain
 * getter and setter pairs with no checks or conversions.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

public class UsedSeeHouseInfoModel implements Serializable {
  private int SeeHouseID;
  private int HouseID;
  /**
   * Reservation time and range stay as unparsed strings, so any date or interval logic belongs to
   * the code that reads them.
   */
  private String ReservationTime;
  private String ReservationRange;
  private String CustomerName;
  private String CustomerPhone;
  private String HouseCoverImage;
  /**
   * Business type is a bare int code; no constants or validation for it exist here, and an unset
   * value reads as 0.
   */
  private int BusinessType;
  private String WapUrl;

  public int getSeeHouseID() {
    return SeeHouseID;
  }

  public void setSeeHouseID(int value) {
    this.SeeHouseID = value;
  }

  public int getHouseID() {
    return HouseID;
  }

  public void setHouseID(int value) {
    this.HouseID = value;
  }

  public String getReservationTime() {
    return ReservationTime;
  }

  public void setReservationTime(String value) {
    this.ReservationTime = value;
  }

  public String getReservationRange() {
    return ReservationRange;
  }

  public void setReservationRange(String value) {
    this.ReservationRange = value;
  }

  public String getCustomerName() {
    return CustomerName;
  }

  public void setCustomerName(String value) {
    this.CustomerName = value;
  }

  public String getCustomerPhone() {
    return CustomerPhone;
  }

  public void setCustomerPhone(String value) {
    this.CustomerPhone = value;
  }

  public String getHouseCoverImage() {
    return HouseCoverImage;
  }

  public void setHouseCoverImage(String value) {
    this.HouseCoverImage = value;
  }

  public int getBusinessType() {
    return BusinessType;
  }

  public void setBusinessType(int value) {
    this.BusinessType = value;
  }

  public String getWapUrl() {
    return WapUrl;
  }

  public void setWapUrl(String value) {
    this.WapUrl = value;
  }
}
