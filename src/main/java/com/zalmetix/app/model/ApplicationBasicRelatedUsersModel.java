/*
 * Describes a user related to some content: id, type, name, avatar, title, phone, authentication
 * title, status, follower count, and flags for nickname and follow state. Plain accessors read and
 * write each field with no checks. The two boolean fields carry fastjson JSONField names, so their
 * JSON keys are HasNickName and IsFollow whatever names the accessors imply.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApplicationBasicRelatedUsersModel implements Serializable {
    // 用户ID
    private int UserID;
    // 用户类型
    private int UserType;
    private String UserName;
    // 用户头像
    private String Avatar;
    // 用户头衔
    private String UserTitle;
    // 手机号码
    private String Cellphone;
    // 是否有昵称
    @JSONField(name = "HasNickName")
    private boolean HasNickName;
    // 认证人
    private String AuthTitle;
    // 状态
    private int Status;
    // 粉丝数
    private int FansCount;
    // 是否关注过
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    /**
     * The field is spelled isFollow with a lower-case i, so the boolean getter comes out as
     * isFollow and the setter as setIsFollow, while the annotation on the field sets the JSON key
     * to "IsFollow".
     */
    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public boolean isHasNickName() {
        return HasNickName;
    }

    public void setHasNickName(boolean hasNickName) {
        HasNickName = hasNickName;
    }

    public String getAuthTitle() {
        return AuthTitle;
    }

    public void setAuthTitle(String authTitle) {
        AuthTitle = authTitle;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * FansCount is an int, so an unset count reads as 0.
     */
    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

}
