/*
 * Holds the user side of a notification: the user's name, id and type, and the text of the related
 * discussion, each stored and returned unchanged.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * 通知消息实体
 */

public class UserRelatedMsgEntity implements Serializable {
    private String UserName;// the user's nick name
    private String Content;//the discuss content.
    private int UserID;// the user's id.
    /**
     * UserType is a plain int; UserInfo defines USER_TYPE_* codes, but this class does not refer
     * to them.
     */
    private int UserType;// user's type.

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getUserName() {
        return UserName;
    }

    public String getContent() {
        return Content;
    }

    public int getUserID() {
        return UserID;
    }

    public int getUserType() {
        return UserType;
    }
}
