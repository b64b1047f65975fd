/*
 * Describes one booked car trip to a housing estate: pickup time and place, the customer's contact
 * and notes, the assigned driver, the estate visited, its price information and a list of
 * CarTaskItem legs. Fields typed Integer stay null when no value is set, so callers must check for
 * null before unboxing them. All state is plain fields behind getters and setters, with no
 * validation anywhere.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarInfoItem implements Serializable {
    /**
     * Kept as text, while CarRequestInfo carries a subscribe time as a long; any parsing or
     * formatting is left to callers.
     */
    private String SubscribeTime;

    private String StartPlace;

    /**
     * 手机号码
     */
    private String Telephone;

    /**
     * 备注
     */
    private String Comments;

    /**
     * 最后编辑时间
     */
    private String LastEditDate;

    /**
     * 上一个司机任务ID
     */
    private Integer LastDriverTaskID;

    /**
     * 看房状态
     */
    private Integer Status;

    private String CustomerPreference;

    /**
     * 专车司机姓名
     */
    private String DriverName;

    /**
     * 司机联系电话
     */
    private String DriverTelephone;

    /**
     * 看房楼盘名
     */
    private String EstateName;

    /**
     * 用户
     */
    private Integer UserID;
    /**
     * The Integer ID fields here default to null, so unboxing one into an int before it is set
     * throws NullPointerException.
     */
    private Integer OrderID;
    private String SecondDomainName;
    /**
     * Starts as an empty list so getItems returns a usable list on a fresh object; setItems
     * replaces the reference outright, and passing null makes getItems return null.
     */
    private List<CarTaskItem> Items = new ArrayList<CarTaskItem>();
    /**
     * 楼盘id
     */
    private Integer SubscribeEstateID;

    /**
     * Separate from LastDriverTaskID; this holds the current task while that one holds the
     * previous task.
     */
    private Integer DriverTaskID;

    public String getEvaluateWebPageUrl() {
        return EvaluateWebPageUrl;
    }

    public void setEvaluateWebPageUrl(String evaluateWebPageUrl) {
        EvaluateWebPageUrl = evaluateWebPageUrl;
    }

    private String EvaluateWebPageUrl;

    public Integer getSubscribeEstateID() {
        return SubscribeEstateID;
    }

    public void setSubscribeEstateID(Integer subscribeEstateID) {
        SubscribeEstateID = subscribeEstateID;
    }

    public String getSubscribeEstateName() {
        return SubscribeEstateName;
    }

    public void setSubscribeEstateName(String subscribeEstateName) {
        SubscribeEstateName = subscribeEstateName;
    }

    /**
     * 楼盘名字
     */
    private String SubscribeEstateName;
    public Integer getDriverTaskID() {
        return DriverTaskID;
    }

    public void setDriverTaskID(Integer driverTaskID) {
        DriverTaskID = driverTaskID;
    }

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    public void setSecondDomainName(String secondDomainName) {
        SecondDomainName = secondDomainName;
    }

    /**
     * The field shares its name with its type PriceInfo; Java still reads the getter's return type
     * and the setter's parameter as the type, because those are type positions.
     */
    private PriceInfo PriceInfo;

    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        PriceInfo = priceInfo;
    }

    public Integer getOrderID() {
        return OrderID;
    }

    public void setOrderID(Integer orderID) {
        OrderID = orderID;
    }

    public String getSubscribeTime() {
        return SubscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        SubscribeTime = subscribeTime;
    }

    public String getStartPlace() {
        return StartPlace;
    }

    public void setStartPlace(String startPlace) {
        StartPlace = startPlace;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String lastEditDate) {
        LastEditDate = lastEditDate;
    }

    public Integer getLastDriverTaskID() {
        return LastDriverTaskID;
    }

    public void setLastDriverTaskID(Integer lastDriverTaskID) {
        LastDriverTaskID = lastDriverTaskID;
    }

    public String getCustomerPreference() {
        return CustomerPreference;
    }

    public void setCustomerPreference(String customerPreference) {
        CustomerPreference = customerPreference;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverTelephone() {
        return DriverTelephone;
    }

    public void setDriverTelephone(String driverTelephone) {
        DriverTelephone = driverTelephone;
    }



    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public List<CarTaskItem> getItems() {
        return Items;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setItems(List<CarTaskItem> items) {
        Items = items;
    }
    /**
     * Integer, so a missing status reads as null rather than 0.
     */
    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
