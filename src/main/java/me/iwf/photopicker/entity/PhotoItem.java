package me.iwf.photopicker.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class PhotoItem implements Serializable {
    private String thumbnailUri;
    private long id;
    private String name;
    private String fullImageUri;
    private String uploadedUrl;
    private int locMessageId;
    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PhotoItem(String thumbnailUri, String fullImageUri) {
        this.thumbnailUri = thumbnailUri;
        this.fullImageUri = fullImageUri;
    }

    public PhotoItem(String thumbnailUri, String fullImageUri, long id) {
        this.thumbnailUri = thumbnailUri;
        this.fullImageUri = fullImageUri;
        this.id = id;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setFullImageUri(String fullImageUri) {
        this.fullImageUri = fullImageUri;
    }

    public String getThumbnailFileUri() {
        if (!TextUtils.isEmpty(thumbnailUri)) {

            return Uri.decode(Uri.fromFile(new File(thumbnailUri)).toString());
        }

        return null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFullImageFileUri() {
        if (!TextUtils.isEmpty(fullImageUri)) {
            return Uri.decode(Uri.fromFile(new File(fullImageUri)).toString());
        }

        return null;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getFullImageUri() {
        return fullImageUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoItem)) return false;

        PhotoItem comp = (PhotoItem) o;
        // Only two non-empty full-image paths can match, so an item lacking that path equals
        // nothing but itself, whatever its thumbnail or id.
        if (!TextUtils.isEmpty(comp.getFullImageUri()) && !TextUtils.isEmpty(fullImageUri)) {
            return comp.getFullImageUri().equals(fullImageUri);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Kept in line with equals: equal items share a path hash, and a null path falls back to
        // Object's per-instance hash.
        return fullImageUri != null ? fullImageUri.hashCode() : super.hashCode();
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public int getLocMessageId() {
        return locMessageId;
    }

    public void setLocMessageId(int locMessageId) {
        this.locMessageId = locMessageId;
    }
}
