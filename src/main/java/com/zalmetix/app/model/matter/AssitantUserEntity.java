/*
 * A minimal serializable user record holding an ID, a name and a user type code, with no logic.
 * UserType is an int whose meaning is not defined here.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class AssitantUserEntity implements Serializable{
    private int UserID;
    private String UserName;
    private int UserType;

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
}
