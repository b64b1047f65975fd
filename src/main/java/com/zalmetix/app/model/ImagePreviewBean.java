package com.zalmetix.app.model;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image of a full-screen preview, by its url.
 */
public class ImagePreviewBean implements IThumbViewInfo {
    private final String url;

    public ImagePreviewBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
