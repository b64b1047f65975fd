/*
 * Carries a comment, reply or repost request as fastjson properties. Each getter has a JSONField
 * name, so the serialized keys are the capitalized names. The int IDs are 0 and the flags false
 * until their setters run.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MatterCommentRequestInfo implements Serializable {

    public MatterCommentRequestInfo() {
    }

    @JSONField(name = "RelatedMsgID")
    public int getRelatedMsgID() {
        return RelatedMsgID;
    }

    public void setRelatedMsgID(int relatedMsgID) {
        RelatedMsgID = relatedMsgID;
    }

    @JSONField(name = "Content")
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * The annotation fixes the serialized key as IsReply regardless of the getIsReply method name;
     * IsRepost below is handled the same way.
     */
    @JSONField(name = "IsReply")
    public boolean getIsReply() {
        return IsReply;
    }

    public void setIsReply(boolean reply) {
        IsReply = reply;
    }

    @JSONField(name = "RootMsgID")
    public int getRootMsgID() {
        return RootMsgID;
    }

    public void setRootMsgID(int rootMsgID) {
        RootMsgID = rootMsgID;
    }

    @JSONField(name = "IsRepost")
    public boolean getIsRepost() {
        return IsRepost;
    }

    public void setIsRepost(boolean repost) {
        IsRepost = repost;
    }

    @JSONField(name = "ReplyMsgID")
    public int getReplyMsgID() {
        return ReplyMsgID;
    }

    public void setReplyMsgID(int replyMsgID) {
        ReplyMsgID = replyMsgID;
    }

    /**
     * Declared after the accessors; the serialized names come from the getter annotations, not
     * from these field declarations.
     */
    private int RelatedMsgID;
    private String Content;
    //是否是回复
    private boolean IsReply;
    //是否是转发
    private boolean IsRepost;
    //回复动态的ID，主要是二级回复
    private int ReplyMsgID;
    //主动态ID，直接用ID
    private int RootMsgID;



    public boolean setIsRepost() {
        return IsRepost;
    }
}
