/*
 * Request naming a message and a follow action on a user: the message id, a follow flag, and the
 * target user's id and name. Each getter annotation pins its value to a capitalized JSON key.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

public class WBMsgRequest {
    public static final int FOLLOW_ADD_FOLLOW = 1;
    public static final int FOLLOW_CANCEL_FOLLOW = 0;
    private int MsgID;
    private int FollowFlag;
    private int FollowUserID;
    private String FollowUserName;

    @JSONField(name = "MsgID")
    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int MsgID) {
        this.MsgID = MsgID;
    }

    @JSONField(name = "FollowFlag")
    public int getFollowFlag() {
        return FollowFlag;
    }

    /**
     * Any int is stored; nothing limits the flag to FOLLOW_ADD_FOLLOW (1) or FOLLOW_CANCEL_FOLLOW
     * (0).
     */
    public void setFollowFlag(int flag) {
        FollowFlag = flag;
    }

    @JSONField(name = "FollowUserID")
    public int getFollowUserID() {
        return FollowUserID;
    }

    public void setFollowUserID(int followUserID) {
        FollowUserID = followUserID;
    }

    @JSONField(name = "FollowUserName")
    public String getFollowUserName() {
        return FollowUserName;
    }

    public void setFollowUserName(String followUserName) {
        FollowUserName = followUserName;
    }
}
