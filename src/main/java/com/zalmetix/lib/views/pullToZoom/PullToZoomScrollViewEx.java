package com.zalmetix.lib.views.pullToZoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView whose top block (a zoom view with a header view over it) grows when pulled down.
 * Released after a short pull it springs back; pulled further it expands to the height given by
 * setExpandToHeight and stays there until pushed back up or smoothScrollToTop() is called.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {

    private static final int ANIMATION_DURATION_MS = 200;
    /**
     * Share of the way between normal and expanded height a drag has to cover to switch state.
     */
    private static final float SWITCH_FRACTION = 0.25f;
    /**
     * The header block follows the content at this fraction of the scroll when parallax is on.
     */
    private static final float PARALLAX_FACTOR = 0.65f;
    private static final int SCROLL_STOP_DELAY_MS = 100;

    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    private View mContentView;
    private int mHeaderHeight;
    private int mExpandToHeight;
    private boolean mIsExpanded;
    private boolean mParallax = true;
    private ValueAnimator mAnimator;
    private OnScrollListener mOnScrollListener;
    private int mLastScrollY;
    private final Runnable mScrollStopCheck = new Runnable() {
        @Override
        public void run() {
            if (mRootView.getScrollY() == mLastScrollY) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onStop();
                }
            } else {
                mLastScrollY = mRootView.getScrollY();
                postDelayed(this, SCROLL_STOP_DELAY_MS);
            }
        }
    };

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRootView.addView(mRootContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected ScrollView createRootView(Context context, AttributeSet attrs) {
        return new InternalScrollView(context);
    }

    /**
     * The view that is enlarged by pulling; it fills the top block.
     */
    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view drawn over the zoom view in the top block.
     */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The content scrolled below the top block.
     */
    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        mRootContainer.addView(contentView);
    }

    /**
     * The normal size of the top block.
     */
    public void setHeaderViewSize(int width, int height) {
        mHeaderHeight = height;
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }

    public void setHideHeader(boolean hideHeader) {
        mHeaderContainer.setVisibility(hideHeader ? GONE : VISIBLE);
    }

    public void setParallax(boolean parallax) {
        mParallax = parallax;
    }

    /**
     * The height of the top block when expanded; 0 (the default) means it never expands.
     */
    public void setExpandToHeight(int height) {
        mExpandToHeight = height;
    }

    public boolean getIsExpanded() {
        return mIsExpanded;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Animates the top block back to its normal height.
     */
    public void smoothScrollToTop() {
        mIsExpanded = false;
        animateHeaderHeight(mHeaderHeight);
    }

    /**
     * Scrolls to the top and animates the top block to its expanded height.
     */
    public void smoothScrollToEnd() {
        if (mExpandToHeight <= mHeaderHeight) {
            return;
        }
        mIsExpanded = true;
        mRootView.scrollTo(0, 0);
        animateHeaderHeight(mExpandToHeight);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRootView.getScrollY() == 0 && mHeaderContainer.getVisibility() == VISIBLE;
    }

    @Override
    protected boolean isExpanded() {
        return mIsExpanded;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int height;
        if (mIsExpanded) {
            height = Math.max(mExpandToHeight - newScrollValue, mHeaderHeight);
        } else {
            height = mHeaderHeight - newScrollValue;
            if (mExpandToHeight > mHeaderHeight) {
                height = Math.min(height, mExpandToHeight);
            }
        }
        setHeaderHeight(height);
    }

    @Override
    protected boolean onPullReleased() {
        int current = mHeaderContainer.getLayoutParams().height;
        int threshold = (int) ((mExpandToHeight - mHeaderHeight) * SWITCH_FRACTION);
        boolean expand = mExpandToHeight > mHeaderHeight && (mIsExpanded
                ? mExpandToHeight - current < threshold
                : current - mHeaderHeight > threshold);
        if (expand) {
            smoothScrollToEnd();
        } else {
            smoothScrollToTop();
        }
        return expand;
    }

    private void animateHeaderHeight(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, target);
        mAnimator.setDuration(ANIMATION_DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }

    private void onRootScrollChanged(int scrollY) {
        if (mParallax && mHeaderHeight > 0) {
            // While the block scrolls out of view its content lags behind the scroll.
            float hidden = mHeaderHeight - mHeaderContainer.getBottom() + scrollY;
            if (hidden > 0 && hidden < mHeaderHeight) {
                mHeaderContainer.scrollTo(0, -(int) (PARALLAX_FACTOR * hidden));
            } else if (mHeaderContainer.getScrollY() != 0) {
                mHeaderContainer.scrollTo(0, 0);
            }
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(scrollY);
            removeCallbacks(mScrollStopCheck);
            mLastScrollY = scrollY;
            postDelayed(mScrollStopCheck, SCROLL_STOP_DELAY_MS);
        }
    }

    public interface OnScrollListener {
        /**
         * @param y the vertical scroll position of the content
         */
        void onScroll(int y);

        /**
         * Scrolling has come to rest.
         */
        void onStop();
    }

    private class InternalScrollView extends ScrollView {

        InternalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            onRootScrollChanged(t);
        }
    }
}
