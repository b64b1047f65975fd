/*
 * Holds three int counters for comments, praises and reposts; each is 0 until set, and the setters
 * store any int unchecked, including a negative one.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class StatisticsEntity implements Serializable{
    private int CommentCount;
    private int PraiseCount;
    private int RepostCount;

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public int getRepostCount() {
        return RepostCount;
    }

    public void setRepostCount(int repostCount) {
        RepostCount = repostCount;
    }
}
