/*
 * Holds a user's id, name, type code, title and avatar, used as the WBUser field of TopicModel.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class WBUserModel implements Serializable {
    private int UserID;
    private String UserName;
    /**
     * An int code with no constants defined here; unset it is 0.
     */
    private int UserType;
    private String UserTitle;
    /**
     * Stored as given; no URL or path check is done.
     */
    private String Avatar;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}
