package com.zalmetix.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-down header: dragging the list down from its top shows the header, and
 * releasing it far enough starts a refresh that reports to the OnRefreshListenerHeader. The
 * header stays until onRefreshCompleteHeader(). The header is list position 0, so adapter
 * positions are one less than list positions.
 */
public class DropdownListView extends ListView {

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    /**
     * The header follows the finger at a third of its speed.
     */
    private static final int PULL_RATIO = 3;

    private final LinearLayout mHeaderView;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final int mHeaderHeight;

    private OnRefreshListenerHeader mRefreshListener;
    private boolean mIsRefreshable = true;
    private int mState = STATE_DONE;
    /**
     * The y of the touch that started a pull, or -1 while no pull is being tracked.
     */
    private float mStartY = -1;

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = Math.round(50 * density);

        // The content has a fixed height; the header's top padding, from -height (hidden) up,
        // decides how much of it shows.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderText.setPadding(Math.round(8 * density), 0, 0, 0);
        content.addView(mHeaderText);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
        addHeaderView(mHeaderView, null, false);
        setState(STATE_DONE);
    }

    public void setOnRefreshListenerHead(OnRefreshListenerHeader listener) {
        mRefreshListener = listener;
    }

    /**
     * Turns pulling on or off; a refresh under way is not affected.
     */
    public void setIsRefreshableHeader(boolean refreshable) {
        mIsRefreshable = refreshable;
    }

    /**
     * Shows the header as refreshing and calls the listener, as if the user had pulled.
     */
    public void onRefreshHeader() {
        setSelection(0);
        setState(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Hides the header after a refresh.
     */
    public void onRefreshCompleteHeader() {
        setState(STATE_DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsRefreshable && mRefreshListener != null && mState != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mStartY < 0 && getFirstVisiblePosition() == 0) {
                        mStartY = ev.getY();
                    }
                    if (mStartY >= 0) {
                        int pulled = (int) ((ev.getY() - mStartY) / PULL_RATIO);
                        if (pulled > 0) {
                            setState(pulled >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                            mHeaderView.setPadding(0, pulled - mHeaderHeight, 0, 0);
                            setSelection(0);
                            // The list itself must not scroll while the header is pulled.
                            return true;
                        } else if (mState != STATE_DONE) {
                            setState(STATE_DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    if (mState == STATE_RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
                        setState(STATE_REFRESHING);
                        mRefreshListener.onRefresh();
                    } else if (mState != STATE_DONE) {
                        setState(STATE_DONE);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                mHeaderProgress.setVisibility(GONE);
                mHeaderText.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mHeaderProgress.setVisibility(GONE);
                mHeaderText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(VISIBLE);
                mHeaderText.setText("正在刷新…");
                mHeaderView.setPadding(0, 0, 0, 0);
                break;
            default:
                mHeaderProgress.setVisibility(GONE);
                mHeaderText.setText("下拉刷新");
                mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
                break;
        }
    }

    public interface OnRefreshListenerHeader {
        void onRefresh();
    }
}
