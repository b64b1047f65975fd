/*
 * Holds a single hot-topic item: its name plus a message count and a comment count. The counts are
 * plain ints with no validation, so negative values are stored as given.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * 热门话题某一个item的实体类
 */
public class HotTopicEntity implements Serializable{
    private String Name;
    private int MsgCount;
    private int CommentCount;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }
}
