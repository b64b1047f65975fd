/*
 * Describes one listed user: name, id, type, avatar, a list of tag strings, a title, an
 * authentication description, follow and fan flags, and a count of new messages. Values pass
 * through the accessors unchanged, and references stay null until set.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * V大列表详情对象
 */
public class VUsersEntity implements Serializable {
    private String UserName;
    private int UserID;
    private int UserType;
    private String Avatar;
    private List<String> Tags;
    private String UserTitle;
    private String AuthDescription;//说明文字
    /**
     * This annotation uses the lowercase key isFollow, while isFans below uses the capitalized key
     * IsFans, so the two flags differ in key casing.
     */
    @JSONField(name = "isFollow")
    private boolean isFollow;
    @JSONField(name = "IsFans")
    private boolean isFans;
    /**
     * NewMsgCount reads 0 when never set, so zero also stands for a missing value.
     */
    private int NewMsgCount;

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

    /**
     * The tag list is kept by reference, so if a caller later changes that list, this entity's
     * tags change too.
     */
    public void setTags(List<String> Tags) {
        this.Tags = Tags;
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

    public List<String> getTags() {
        return Tags;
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

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String UserTitle) {
        this.UserTitle = UserTitle;
    }

    public String getAuthDescription() {
        return AuthDescription;
    }

    public void setAuthDescription(String AuthDescription) {
        this.AuthDescription = AuthDescription;
    }

    public int getNewMsgCount() {
        return NewMsgCount;
    }

    public void setNewMsgCount(int NewMsgCount) {
        this.NewMsgCount = NewMsgCount;
    }
}
