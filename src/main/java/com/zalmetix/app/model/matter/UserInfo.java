/*
 * Describes a user as a bean: id, type, name, title, avatar, follow and fan counts, group name,
 * verification status, related estate and property-type ids, flags for follow, fan and nickname, a
 * nested list of further UserInfo objects, and a MatterEstate. Constants give the numeric codes
 * for user types, for a praise flag and for verification status. The accessors store and return
 * values with no checks, so any int is accepted for type or status.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable{
    /**
     * The USER_TYPE_* codes run from 0 to 4; UserType is a plain int, so nothing limits it to
     * these five values.
     */
    public static final int USER_TYPE_NORMAL_USER = 0;
    public static final int USER_TYPE_ESTATE_HOLDER = 1;
    public static final int USER_TYPE_VERIFIED_USER = 2;
    public static final int USER_TYPE_ANALYZER = 3;
    public static final int USER_TYPE_ESTATE = 4;
    /**
     * USER_PRAISE_TRUE is 1 and USER_PRAISE_NO is 2, so 0 is not one of the praise codes.
     */
    public static final int USER_PRAISE_TRUE = 1;
    public static final int USER_PRAISE_NO = 2;
    //用户认证后的显示状态
    /** 等待认证 */
    public static final int USER_STATUS_WAIT_FOR_AUTH = 0;
    /** 认证通过 */
    public static final int USER_STATUS_AUTH_SUCCESS = 1;
    /** 认证不通过 */
    public static final int USER_STATUS_AUTH_FAILED = 2;
    /** 未认证 */
    public static final int USER_STATUS_NOT_AUTH = 99;

    /**
     * These three booleans have lowercase field names but are pinned by annotation to the keys
     * IsFans, HasNickName and IsFollow; their accessors are isFans/setFans,
     * isHasNickName/setHasNickName and isFollow/setFollow.
     */
    @JSONField(name = "IsFans")
    private boolean isFans;
    @JSONField(name = "HasNickName")
    private boolean hasNickName;
    @JSONField(name = "IsFollow")
    private boolean isFollow;
    private int UserID;
    private int UserType;
    private String UserName;
    private String UserTitle;
    private String Avatar;
    private int FollowCount;
    private int FansCount;
    private String GroupName;
    /**
     * Status is an Integer, so it can be null when no value was given, which is distinct from 0,
     * the waiting-for-verification code; the not-verified code is 99, so the status codes do not
     * form a contiguous range.
     */
    private Integer Status;//用户认证后的显示状态
    private int RelatedEstateID;
    private int RelatedPropertyTypeID;
    /**
     * Each element is itself a UserInfo that can hold its own FamouseUsers list, so the structure
     * can nest to any depth.
     */
    private List<UserInfo> FamouseUsers;
    private MatterEstate Estate;

    public List<UserInfo> getFamouseUsers() {
        return FamouseUsers;
    }

    public void setFamouseUsers(List<UserInfo> famouseUsers) {
        FamouseUsers = famouseUsers;
    }

    public MatterEstate getEstate() {
        return Estate;
    }

    public void setEstate(MatterEstate estate) {
        Estate = estate;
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

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public int getUserID() {
        return UserID;
    }

    public int getUserType() {
        return UserType;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    public void setUserType(int userType) {
        this.UserType = userType;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setUserTitle(String userTitle) {
        this.UserTitle = userTitle;
    }

    public void setAvatar(String avatar) {
        this.Avatar = avatar;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean isFans) {
        this.isFans = isFans;
    }

    public boolean isHasNickName() {
        return hasNickName;
    }

    public void setHasNickName(boolean hasNickName) {
        this.hasNickName = hasNickName;
    }
}
