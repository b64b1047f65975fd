/*
 * Holds one user's profile summary as read from JSON: message, follow and fan counts, identity
 * fields (UserID, UserType, UserName, UserTitle, Avatar), two boolean flags and two related IDs.
 * Each accessor only reads or writes its own field, so nothing is checked or derived. An int key
 * missing from the input leaves its field at 0, and a missing string stays null. The two boolean
 * fields carry @JSONField names, so their JSON keys are EnableHome and IsFollow no matter how the
 * lower-case Java fields and the is-style accessors are named.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WBUserEntity implements Serializable {

    /**
     * MsgCount : 1
     * FollowCount : 0
     * FansCount : 0
     * UserID : 6120
     * UserType : 1
     * Avatar : http://unknown
     * RelatedEstateID : 0
     * RelatedPropertyTypeID : 0
     */

    private int MsgCount;
    private int FollowCount;
    private int FansCount;
    @JSONField(name = "EnableHome")
    private boolean enableHome;
    private String UserTitle;
    private String UserName;
    private int UserID;
    private int UserType;
    private String Avatar;
    @JSONField(name = "IsFollow")
    private boolean isFollow;
    /**
     * Both related IDs are plain ints, so an absent value reads as 0 and cannot be told apart from
     * a real 0.
     */
    private int RelatedEstateID;
    private int RelatedPropertyTypeID;

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int MsgCount) {
        this.MsgCount = MsgCount;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int FollowCount) {
        this.FollowCount = FollowCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
    }

    public boolean isEnableHome() {
        return enableHome;
    }

    public void setEnableHome(boolean enableHome) {
        this.enableHome = enableHome;
    }

    public void setUserTitle(String UserTitle) {
        this.UserTitle = UserTitle;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUserID() {
        return UserID;
    }

    public int getUserType() {
        return UserType;
    }

    public String getAvatar() {
        return Avatar;
    }

    /**
     * isFollow and setFollow read and write the isFollow field; under JavaBeans naming this
     * accessor pair forms a property called follow, not isFollow.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public int getRelatedEstateID() {
        return RelatedEstateID;
    }

    public void setRelatedEstateID(int relatedEstateID) {
        RelatedEstateID = relatedEstateID;
    }

    public int getRelatedPropertyTypeID() {
        return RelatedPropertyTypeID;
    }

    public void setRelatedPropertyTypeID(int relatedPropertyTypeID) {
        RelatedPropertyTypeID = relatedPropertyTypeID;
    }
}
