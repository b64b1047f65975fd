package com.zalmetix.lib.views.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: a title on a background, with a fixed width in pixels.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String mTitle;
    private int mTitleColor;
    private int mTitleSize;
    private Drawable mBackground;
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    /**
     * @param size text size in sp
     */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }

    /**
     * @param resId a drawable or colour resource
     */
    public void setBackground(int resId) {
        mBackground = ContextCompat.getDrawable(mContext, resId);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    Context getContext() {
        return mContext;
    }

    String getTitle() {
        return mTitle;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    Drawable getBackground() {
        return mBackground;
    }

    int getWidth() {
        return mWidth;
    }
}
