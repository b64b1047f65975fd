package com.dorvenor.sheep.widget.refreshlayout;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The refresh indicator of a PullRefreshLayout. The layout reports how far the content has been
 * pulled (offsetTopAndBottom, with deltas) and how close the pull is to a refresh (setPercent),
 * and starts the animation while refreshing.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

    private final Context mContext;
    private final PullRefreshLayout mRefreshLayout;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        mContext = context;
        mRefreshLayout = layout;
    }

    public Context getContext() {
        return mContext;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 0 at rest up to 1 when letting go would refresh.
     */
    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    /**
     * The content moved by offset px (down is positive) since the last call.
     */
    public abstract void offsetTopAndBottom(int offset);

    /**
     * Subclasses keep their own paints, so alpha and colour filters set from outside do not apply.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
