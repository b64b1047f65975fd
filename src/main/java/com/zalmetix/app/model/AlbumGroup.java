/*
 * Carries one album's numeric id, its name and the urls of its images through plain getters and
 * setters with no checks. Being Serializable, it can be put in an intent or bundle.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One photo album of an estate: its id, name and image urls.
 */
public class AlbumGroup implements Serializable {
    private int albumID;
    private String albumName;
    private List<String> imageList;

    public int getAlbumID() {
        return albumID;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getImageList.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
