package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

/**
 * Unsent draft of an issue page, kept in the file cache under a key built from pageType (17 topic,
 * 18 live, 19 live update, 20 question, 21 repost, 22 comment) and the text, live or message it
 * belongs to: the text typed, the photos and place picked, and for a live its times (epoch
 * milliseconds).
 */
public class IssueMatterCache implements Serializable {
    private int pageType;
    private String preText;
    private int liveID;
    private ItemListEntity repostMsg;
    private ItemListEntity commentMsg;
    private long liveStartTime;
    private long liveEndTime;
    private String content;
    private List<PhotoItem> photos;
    private MatterPoi poi;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPreText() {
        return preText;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public int getLiveID() {
        return liveID;
    }

    public void setLiveID(int liveID) {
        this.liveID = liveID;
    }

    public ItemListEntity getRepostMsg() {
        return repostMsg;
    }

    public void setRepostMsg(ItemListEntity repostMsg) {
        this.repostMsg = repostMsg;
    }

    public ItemListEntity getCommentMsg() {
        return commentMsg;
    }

    public void setCommentMsg(ItemListEntity commentMsg) {
        this.commentMsg = commentMsg;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }

    public MatterPoi getPoi() {
        return poi;
    }

    public void setPoi(MatterPoi poi) {
        this.poi = poi;
    }
}
