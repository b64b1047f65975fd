/*
 * A Serializable holder for an estate's property type, its message and fan counts together with
 * their new counts, and a user id and name. It has getters and setters only and no logic.
 */
package com.zalmetix.app.activities.matter;

import java.io.Serializable;

public class MatterStatisticsEntity implements Serializable {

    private int EstateID;
    private int PropertyTypeID;
    /**
     * The total and new counts are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    private int MsgCount;
    private int FansCount;
    private int NewMsgCount;
    private int NewFansCount;
    /**
     * With no constructor, unset int fields read as 0 and UserName reads as null.
     */
    private int UserID;
    private String UserName;

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int EstateID) {
        this.EstateID = EstateID;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int MsgCount) {
        this.MsgCount = MsgCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
    }

    public int getNewMsgCount() {
        return NewMsgCount;
    }

    public void setNewMsgCount(int NewMsgCount) {
        this.NewMsgCount = NewMsgCount;
    }

    public int getNewFansCount() {
        return NewFansCount;
    }

    public void setNewFansCount(int NewFansCount) {
        this.NewFansCount = NewFansCount;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
