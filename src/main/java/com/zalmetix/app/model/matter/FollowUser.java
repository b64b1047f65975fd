/*
 * Identifies a followed user by id, name and type. The JSONField annotations sit on the getters
 * and pin the keys to "FollowUserID", "FollowUserName" and "FollowUserType", matching the
 * capitalized field names.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FollowUser implements Serializable {
    private int FollowUserID;
    private String FollowUserName;
    private int FollowUserType;

    public void setFollowUserType(int followUserType) {
        FollowUserType = followUserType;
    }

    @JSONField(name = "FollowUserType")
    public int getFollowUserType() {

        return FollowUserType;
    }

    public void setFollowUserName(String followUserName) {
        FollowUserName = followUserName;
    }

    @JSONField(name = "FollowUserName")
    public String getFollowUserName() {
        return FollowUserName;
    }

    public void setFollowUserID(int followId) {
        this.FollowUserID = followId;
    }

    @JSONField(name = "FollowUserID")
    public int getFollowUserID() {
        return FollowUserID;
    }
}
