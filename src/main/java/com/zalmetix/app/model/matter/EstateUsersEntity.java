/*
 * Describes one user tied to an estate: name, ID, user type, avatar, title, a list of topic
 * strings, and two message counters. It is a serializable bean with no logic or derived values.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class EstateUsersEntity implements Serializable {
    private String UserName;
    private int UserID;
    private int UserType;
    private String Avatar;
    private String UserTitle;
    /**
     * NewMsgCount and MsgCount are separate stored ints, and neither is computed from the other,
     * so nothing here prevents the new count from exceeding the total.
     */
    private int NewMsgCount;
    private int MsgCount;

    /**
     * Topics holds plain strings, stored as given and null until set.
     */
    private List<String> Topics;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public List<String> getTopics() {
        return Topics;
    }

    public void setTopics(List<String> topics) {
        Topics = topics;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public int getNewMsgCount() {
        return NewMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        NewMsgCount = newMsgCount;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }
}
