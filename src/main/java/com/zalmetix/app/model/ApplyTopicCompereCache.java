package com.zalmetix.app.model;

import java.io.Serializable;

import me.iwf.photopicker.entity.PhotoItem;

/**
 * Unsent draft of an application to host a topic: the introduction typed and the photo picked.
 * Kept in the file cache, hence Serializable.
 */
public class ApplyTopicCompereCache implements Serializable {
    private String introduction;
    private PhotoItem photo;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public PhotoItem getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoItem photo) {
        this.photo = photo;
    }
}
