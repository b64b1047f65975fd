/*
 * Describes the live part of an entry: an availability flag, begin and end times kept as strings,
 * text, a numeric live ID, and images in two forms. ItemListEntity reads Content for share text
 * and the first Imgs element as the share image. ImgsWithSize is only stored and returned here.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class LiveMsgEntity implements Serializable {
    public LiveMsgEntity() {
    }
    /**
     * Binds the JSON key IsAvailable to this field, whose name differs only in its first letter.
     */
    @JSONField(name = "IsAvailable")
    private boolean isAvailable;
    private String BeginTime;
    private String EndTime;
    private String Content;
    /**
     * Numeric here, whereas ItemListEntity keeps a string LiveID and parses it in getMsgLiveID.
     */
    private int LiveID;
    private List<String> Imgs;
    private List<ImgsWithSizeEntity> ImgsWithSize;
    private String WapUrl;

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }

    public void setImgs(List<String> Imgs) {
        this.Imgs = Imgs;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setLiveID(int LiveID) {
        this.LiveID = LiveID;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public List<String> getImgs() {
        return Imgs;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getContent() {
        return Content;
    }

    public int getLiveID() {
        return LiveID;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public List<ImgsWithSizeEntity> getImgsWithSize() {
        return ImgsWithSize;
    }

    public void setImgsWithSize(List<ImgsWithSizeEntity> imgsWithSize) {
        ImgsWithSize = imgsWithSize;
    }
}
