/*
 * Describes one leg of a car trip: its driver task and order IDs, start and arrival times as text,
 * the estate visited with its name and district, notes, and price figures. Only IsDefaultPrice
 * carries a fastjson annotation fixing its JSON key; the other fields rely on fastjson's default
 * naming.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarTaskItem implements Serializable {
    private Integer DriverTaskID;
    private Integer OrderID;

    /**
     * 开始时间
     */
    private String StartTime;

    /**
     * 到达时间
     */
    private String ArriveTime;

    /**
     * 楼盘id
     */
    private Integer EstateID;

    /**
     * 备注
     */
    private String Comments;

    /**
     * 城区名字
     */
    private String SecondDomainName;
    /**
     * 楼盘名字
     */
    private String EstateName;
    /**
     * The annotation keeps the JSON key as IsDefaultPrice; as a boxed Boolean it is null rather
     * than false when unset, so a test like if (item.getIsDefaultPrice()) throws
     * NullPointerException on a missing value.
     */
    @JSONField(name = "IsDefaultPrice")
    private Boolean IsDefaultPrice;

    public Integer getDriverTaskID() {
        return DriverTaskID;
    }

    public void setDriverTaskID(Integer driverTaskID) {
        DriverTaskID = driverTaskID;
    }

    public Integer getOrderID() {
        return OrderID;
    }

    public void setOrderID(Integer orderID) {
        OrderID = orderID;
    }

    /**
     * Times are strings here, so ordering StartTime against ArriveTime needs parsing first.
     */
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public Integer getEstateID() {
        return EstateID;
    }

    public void setEstateID(Integer estateID) {
        EstateID = estateID;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    public void setSecondDomainName(String secondDomainName) {
        SecondDomainName = secondDomainName;
    }

    /**
     * AveragePrice and RoomMinPrice are boxed Integers that stay null until set; compare them with
     * null before doing arithmetic.
     */
    private Integer AveragePrice;

    public Integer getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(Integer averagePrice) {
        AveragePrice = averagePrice;
    }

    public Integer getRoomMinPrice() {
        return RoomMinPrice;
    }

    public void setRoomMinPrice(Integer roomMinPrice) {
        RoomMinPrice = roomMinPrice;
    }

    private Integer RoomMinPrice;

    public Boolean getIsDefaultPrice() {
        return IsDefaultPrice;
    }

    public void setIsDefaultPrice(Boolean isDefaultPrice) {
        IsDefaultPrice = isDefaultPrice;
    }

}
