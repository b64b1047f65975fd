package com.dorvenor.sheep.widget.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-to-refresh container for one scrolling child. Pulling the child down while it is scrolled
 * to its top moves it down and reveals the refresh indicator behind it; letting go past
 * getFinalOffset() starts a refresh, which holds the child at that offset until
 * setRefreshing(false).
 */
public class PullRefreshLayout extends ViewGroup {

    private static final int FINAL_OFFSET_DP = 64;
    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = .5f;
    private static final long ANIMATION_DURATION = 300;
    private static final int INVALID_POINTER = -1;

    private final ImageView mRefreshView;
    private final RefreshDrawable mRefreshDrawable;
    private final int mTouchSlop;
    private final int mFinalOffset;

    private View mTarget;
    /**
     * How far the target sits below its resting place, in px.
     */
    private int mCurrentOffsetTop;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private int mActivePointerId = INVALID_POINTER;
    private ValueAnimator mAnimator;
    private OnRefreshListener mListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFinalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FINAL_OFFSET_DP,
                getResources().getDisplayMetrics());
        mRefreshView = new ImageView(context);
        mRefreshDrawable = new XiaoriziDrawable(context, this);
        mRefreshView.setImageDrawable(mRefreshDrawable);
        mRefreshView.setVisibility(GONE);
        // Index 0, so the indicator is drawn behind the content.
        addView(mRefreshView, 0);
    }

    /**
     * The offset, in px, at which the content rests while refreshing; pulling past it refreshes.
     */
    public int getFinalOffset() {
        return mFinalOffset;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the refresh state without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing != refreshing) {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, final boolean notify) {
        mRefreshing = refreshing;
        ensureTarget();
        if (refreshing) {
            mRefreshView.setVisibility(VISIBLE);
            mRefreshDrawable.setPercent(1f);
            animateOffsetTo(mFinalOffset, new Runnable() {
                @Override
                public void run() {
                    mRefreshDrawable.start();
                    if (notify && mListener != null) {
                        mListener.onRefresh();
                    }
                }
            });
        } else {
            mRefreshDrawable.stop();
            animateOffsetTo(0, new Runnable() {
                @Override
                public void run() {
                    mRefreshView.setVisibility(GONE);
                }
            });
        }
    }

    private void ensureTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mRefreshView) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        int width = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        mTarget.measure(width, height);
        mRefreshView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        // A relayout during a pull or a refresh keeps the content where it was moved to.
        mTarget.layout(left, top + mCurrentOffsetTop, right, bottom + mCurrentOffsetTop);
        mRefreshView.layout(left, top, right, bottom);
    }

    /**
     * A pull can start only while the content is at its top and no refresh is running.
     */
    private boolean canStartPull() {
        return isEnabled() && !mRefreshing && mTarget != null && !mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; follow it if a pull may start.
                if (!canStartPull()) {
                    return false;
                }
                startTracking(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) {
                    checkDragStart(ev);
                    return true;
                }
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float overScroll = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                mRefreshView.setVisibility(VISIBLE);
                mRefreshDrawable.setPercent(Math.min(1f, Math.max(0f, overScroll / mFinalOffset)));
                setTargetOffsetTop(pullOffset(overScroll) - mCurrentOffsetTop);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = ev.getPointerId(ev.getActionIndex());
                // The new finger continues the pull from where the content is now.
                mInitialMotionY = ev.getY(ev.getActionIndex()) - pullDistance(mCurrentOffsetTop) / DRAG_RATE;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER;
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                if (mCurrentOffsetTop >= mFinalOffset) {
                    setRefreshing(true, true);
                } else {
                    setRefreshing(false, false);
                }
                return false;
        }
        return true;
    }

    private void startTracking(MotionEvent ev) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mActivePointerId = ev.getPointerId(0);
        // A touch while the content is still moving back continues the pull from where it is now.
        mIsBeingDragged = mCurrentOffsetTop > 0;
        mInitialMotionY = ev.getY(0) - pullDistance(mCurrentOffsetTop) / DRAG_RATE;
    }

    private void checkDragStart(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0) {
            return;
        }
        float y = ev.getY(index);
        if (y - mInitialMotionY > mTouchSlop) {
            // The pull is measured from where dragging began, so it starts at zero.
            mInitialMotionY = y;
            mIsBeingDragged = true;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            int newIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mInitialMotionY = ev.getY(newIndex) - pullDistance(mCurrentOffsetTop) / DRAG_RATE;
        }
    }

    /**
     * Follows the pull up to the final offset, then at half the rate, and stops at twice the final
     * offset.
     */
    private int pullOffset(float overScroll) {
        if (overScroll <= 0) {
            return 0;
        }
        float offset = overScroll <= mFinalOffset
                ? overScroll
                : mFinalOffset + (overScroll - mFinalOffset) / 2;
        return (int) Math.min(offset, mFinalOffset * 2);
    }

    /**
     * The pull that pullOffset() turns into the given offset.
     */
    private float pullDistance(int offset) {
        return offset <= mFinalOffset ? offset : 2f * offset - mFinalOffset;
    }

    private void setTargetOffsetTop(int offset) {
        if (offset == 0) {
            return;
        }
        mTarget.offsetTopAndBottom(offset);
        mRefreshDrawable.offsetTopAndBottom(offset);
        mCurrentOffsetTop += offset;
        invalidate();
    }

    private void animateOffsetTo(int to, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator(2f));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTargetOffsetTop((Integer) animation.getAnimatedValue() - mCurrentOffsetTop);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animation was replaced by a newer one, which runs its own end.
                if (!mCancelled) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
