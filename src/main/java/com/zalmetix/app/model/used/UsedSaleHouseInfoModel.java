/*
 * Carries one sale-commission record: its ID, project, house type and model, area, expected price
 * with a text form, customer name and phone, business type and a share link. Each field is read
 * and written only through its getter and setter with no checks, so strings start as null and
 * numbers as 0.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

public class UsedSaleHouseInfoModel implements Serializable {
  /**
   * 委托ID
   */
  private int SaleHouseId;

  /**
   * 项目名称
   */
  private String ProjectName;

  /**
   * 房屋类别
   */

  private int HouseType;
  /**
   * 户型
   */
  private String HouseModel;
  /**
   * 面积
   */
  private int Acreage;
  /**
   * 预留价格（元/平）
   */
  private double ExpectedPrice;

  /**
   * Customer contact details are kept as raw strings; no format or presence check is made here.
   */
  private String CustomerName;
  private String CustomerPhone;
  /**
   * Text form of the price, held apart from the numeric ExpectedPrice; the two are never kept in
   * step, so setting one leaves the other unchanged.
   */
  private String ExpectedPriceDesc;

  /**
   * 房屋类型
   */
  private int BusinessType;

  /**
   * 分享跳转路径
   */
  private String WapUrl;

  public int getSaleHouseId() {
    return SaleHouseId;
  }

  public void setSaleHouseId(int value) {
    this.SaleHouseId = value;
  }

  public String getProjectName() {
    return ProjectName;
  }

  public void setProjectName(String value) {
    this.ProjectName = value;
  }

  public int getHouseType() {
    return HouseType;
  }

  public void setHouseType(int value) {
    this.HouseType = value;
  }

  public String getHouseModel() {
    return HouseModel;
  }

  public void setHouseModel(String value) {
    this.HouseModel = value;
  }

  public int getAcreage() {
    return Acreage;
  }

  public void setAcreage(int value) {
    this.Acreage = value;
  }

  public double getExpectedPrice() {
    return ExpectedPrice;
  }

  public void setExpectedPrice(double value) {
    this.ExpectedPrice = value;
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

  public String getExpectedPriceDesc() {
    return ExpectedPriceDesc;
  }

  public void setExpectedPriceDesc(String value) {
    this.ExpectedPriceDesc = value;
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
