// Stand-in for the previewlibrary's com.previewlibrary.GPreviewBuilder: starts a GPreviewActivity (or a
// subclass) on a list of images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the preview settings into extras of one Intent and starts the activity; only each
 * image's url is passed, whereas the library passes the image objects themselves, thumbnail bounds
 * included.
 */
public final class GPreviewBuilder {

    public enum IndicatorType {
        /** One dot per image, the current one highlighted. */
        Dot
    }

    static final String EXTRA_URLS = "com.previewlibrary.URLS";
    static final String EXTRA_INDEX = "com.previewlibrary.INDEX";
    static final String EXTRA_SINGLE_FLING = "com.previewlibrary.SINGLE_FLING";
    static final String EXTRA_INDICATOR = "com.previewlibrary.INDICATOR";

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> activityClass) {
        intent.setClass(activity, activityClass);
        return this;
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (IThumbViewInfo image : images) {
            urls.add(image.getUrl());
        }
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(EXTRA_INDEX, index);
        return this;
    }

    /** True closes the preview on a single tap on an image. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(EXTRA_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(EXTRA_INDICATOR, type.name());
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
