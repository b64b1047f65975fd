/*
 * Describes one user in an analyser list: name, ID, self-description, user type, avatar, title,
 * tags, and two relationship flags for fans and follow. It is a serializable bean with no logic,
 * and AnalysersEntities holds a list of these.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AnalysersEntity implements Serializable {
    private String UserName;
    private int UserID;
    private String SelfInstruction;
    private int UserType;
    private String Avatar;
    private String	UserTitle	;
    /**
     * The annotation fixes the JSON key as IsFans, while the field and its isFans and setFans
     * accessors use different spellings.
     */
    @JSONField(name = "IsFans")
    private boolean isFans;
    /**
     * Follows the same pattern as isFans: the JSON key is IsFollow, and the accessors are isFollow
     * and setFollow.
     */
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    /**
     * The tag list is stored as given and stays null until set.
     */
    private List<String> Tags;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public void setSelfInstruction(String selfInstruction) {
        SelfInstruction = selfInstruction;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUserID() {
        return UserID;
    }

    public String getSelfInstruction() {
        return SelfInstruction;
    }

    public int getUserType() {
        return UserType;
    }

    public String getAvatar() {
        return Avatar;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
