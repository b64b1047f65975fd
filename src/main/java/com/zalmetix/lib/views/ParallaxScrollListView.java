package com.zalmetix.lib.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * PagingListView with a header image that stretches when the list is pulled down past its top,
 * up to zoomRatio times its normal height, and springs back when the finger lifts. The pull
 * gesture belongs to the image, so the pull-to-refresh header is switched off.
 */
public class ParallaxScrollListView extends PagingListView {

    private static final int RESET_DURATION_MS = 300;

    private ImageView mImageView;
    private double mZoomRatio = 1;
    /**
     * The image's normal height, read from it on the first pull; -1 until then.
     */
    private int mImageViewHeight = -1;

    public ParallaxScrollListView(Context context) {
        this(context, null);
    }

    public ParallaxScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsRefreshableHeader(false);
    }

    /**
     * @param zoomRatio how many times its normal height the image may grow to
     */
    public void setZoomRatio(double zoomRatio) {
        mZoomRatio = zoomRatio;
    }

    /**
     * The image, inside a list header, that stretches on pull.
     */
    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        mImageViewHeight = -1;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (mImageView != null && isTouchEvent && deltaY < 0 && mImageView.getHeight() > 0) {
            if (mImageViewHeight < 0) {
                mImageViewHeight = mImageView.getHeight();
            }
            int maxHeight = (int) (mImageViewHeight * Math.max(mZoomRatio, 1));
            // The image grows by half the finger's travel.
            setImageHeight(Math.min(mImageView.getHeight() - deltaY / 2, maxHeight));
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling back up while stretched shrinks the image before the list moves on.
        if (mImageView != null && mImageViewHeight > 0 && mImageView.getHeight() > mImageViewHeight) {
            View header = (View) mImageView.getParent();
            if (header != null && header.getTop() < getPaddingTop()) {
                setImageHeight(Math.max(mImageView.getHeight() - (getPaddingTop() - header.getTop()), mImageViewHeight));
                header.layout(header.getLeft(), 0, header.getRight(), header.getHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mImageView != null && mImageViewHeight > 0 && mImageView.getHeight() > mImageViewHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(mImageView.getHeight(), mImageViewHeight);
            animator.setDuration(RESET_DURATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setImageHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.height = height;
        mImageView.setLayoutParams(params);
    }
}
