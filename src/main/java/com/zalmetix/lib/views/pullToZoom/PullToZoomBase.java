package com.zalmetix.lib.views.pullToZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical drag handling for a scrolling view (T) whose top part zooms: a downward drag that
 * starts with T scrolled to its top, or any vertical drag while the zoom part is expanded, is
 * taken from T and turned into zoom values. The value is the finger's travel halved: negative
 * while pulling down, positive while pushing an expanded zoom part back up.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;

    protected final T mRootView;
    private final int mTouchSlop;
    private boolean mZoomEnabled = true;
    private OnPullZoomListener mOnPullZoomListener;
    private boolean mIsBeingDragged;
    private float mInitialX;
    private float mInitialY;
    private float mLastY;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootView = createRootView(context, attrs);
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        mOnPullZoomListener = listener;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }

    /**
     * Creates the scrolling view that fills this layout.
     */
    protected abstract T createRootView(Context context, AttributeSet attrs);

    /**
     * Whether a downward drag may start zooming now, normally when the root view is at its top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the zoom part is expanded, in which case drags both ways belong to it.
     */
    protected abstract boolean isExpanded();

    /**
     * Applies a zoom value during a drag.
     */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /**
     * The finger left after a zoom drag; returns whether the zoom part ends expanded.
     */
    protected abstract boolean onPullReleased();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                mLastY = mInitialY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                float dx = event.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                        && (isExpanded() || (dy > 0 && isReadyForPullStart()))) {
                    mLastY = event.getY();
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled || !mIsBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                int value = Math.round((mInitialY - mLastY) / FRICTION);
                value = isExpanded() ? Math.max(value, 0) : Math.min(value, 0);
                pullHeaderToZoom(value);
                if (mOnPullZoomListener != null) {
                    mOnPullZoomListener.onPullZooming(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                boolean expanded = onPullReleased();
                if (mOnPullZoomListener != null) {
                    mOnPullZoomListener.onPullZoomEnd(expanded);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPullZoomListener {
        /**
         * @param newScrollValue negative while pulling down, positive while pushing back up
         */
        void onPullZooming(int newScrollValue);

        /**
         * @param isExpanded whether the zoom part stays expanded
         */
        void onPullZoomEnd(boolean isExpanded);
    }
}
