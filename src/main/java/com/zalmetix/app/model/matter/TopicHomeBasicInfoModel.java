/*
 * Carries a topic's basic profile: its id and name, the creator's id, a creation date string, the
 * emcee's id, name and avatar, an introduction, counts of discussions, fans and messages, a
 * thumbnail, a WAP link and whether the current user follows it. It is the BasicInfo part of
 * TopicHomeModel and also the element type of the lists in TopicHotModel and TopicSearchModel.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicHomeBasicInfoModel implements Serializable {
    private int TopicID;
    private String Name;
    private int CreateUserID;
    /**
     * InDate is the raw date string as supplied; no parsing happens here.
     */
    private String InDate;
    private int EmceeUserID;
    private String EmceeUserName;
    private String EmceeAvatar;
    private String Introduction;
    /**
     * The counts are ints and read 0 when never set.
     */
    private int DiscussCount;
    private int FansCount;
    private int MsgCount;
    private String Thumb;
    private String WapUrl;

    /**
     * The annotation pins the JSON key to IsFollow; the field is named isFollow, the getter
     * isFollow() and the setter setIsFollow, so none of these names yields that key by itself.
     */
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int topicID) {
        TopicID = topicID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public String getInDate() {
        return InDate;
    }

    public void setInDate(String inDate) {
        InDate = inDate;
    }

    public int getEmceeUserID() {
        return EmceeUserID;
    }

    public void setEmceeUserID(int emceeUserID) {
        EmceeUserID = emceeUserID;
    }

    public String getEmceeUserName() {
        return EmceeUserName;
    }

    public void setEmceeUserName(String emceeUserName) {
        EmceeUserName = emceeUserName;
    }

    public String getEmceeAvatar() {
        return EmceeAvatar;
    }

    public void setEmceeAvatar(String emceeAvatar) {
        EmceeAvatar = emceeAvatar;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public int getDiscussCount() {
        return DiscussCount;
    }

    public void setDiscussCount(int discussCount) {
        DiscussCount = discussCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }
}
