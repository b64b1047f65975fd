/*
 * Holds one recommendation card for a user: identity and type, title, avatar, fan count, follow
 * state, self-introduction, authentication text, tags and a latest message. The latest message is
 * the inner Message, which holds an ID and text. The class stores data only, and the tag list and
 * message are kept by reference.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class RecommendCard implements Serializable {
    private int UserID;
    private int UserType;
    private String UserName;
    private String UserTitle;
    private String Avatar;
    /**
     * Primitive int, so it reads 0 when absent.
     */
    private int FansCount;
    /**
     * IsFollow is an int here, not a boolean as in QuestionAnswersMan, so callers compare a number
     * rather than a true or false value.
     */
    private int IsFollow;
    private String SelfInstruction;
    private String AuthDescription;
    private List<String> Tags;
    private Message LatestMsg;

    /**
     * Message is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing RecommendCard. Creating one needs an outer instance, as in card.new Message().
     * Serializing a Message also writes that outer card, which works only because RecommendCard is
     * itself Serializable.
     */
    public class Message implements Serializable {
        private int MsgID;
        private String Content;

        public int getMsgID() {
            return MsgID;
        }

        public void setMsgID(int msgID) {
            MsgID = msgID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getSelfInstruction() {
        return SelfInstruction;
    }

    public void setSelfInstruction(String selfInstruction) {
        SelfInstruction = selfInstruction;
    }

    public String getAuthDescription() {
        return AuthDescription;
    }

    public void setAuthDescription(String authDescription) {
        AuthDescription = authDescription;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    public Message getLatestMsg() {
        return LatestMsg;
    }

    public void setLatestMsg(Message latestMsg) {
        LatestMsg = latestMsg;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
