package com.zalmetix.lib.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup shown next to an anchor view. show() measures the anchor's place on screen and lets the
 * subclass size its content and choose the vertical position (onMeasureAndLayout, which must end
 * with setWidgetSpecs).
 */
public abstract class QuickActionWidget extends PopupWindow {

    /**
     * This popup draws no arrow, so the content is not shifted to overlap one.
     */
    private static final int ARROW_OFFSET_Y = 0;

    private final Context mContext;
    private final List<QuickAction> mQuickActions = new ArrayList<QuickAction>();
    private final int[] mLocation = new int[2];
    private final Rect mAnchorRect = new Rect();
    private final int mScreenWidth;
    private final int mScreenHeight;
    private int mPopupY;
    private boolean mSpecsSet;

    public QuickActionWidget(Context context) {
        super(context);
        mContext = context;
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    /**
     * Inflates the layout and uses it as the popup's content.
     */
    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    public int getArrowOffsetY() {
        return ARROW_OFFSET_Y;
    }

    protected int getScreenWidth() {
        return mScreenWidth;
    }

    protected int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * Shows the popup at the left screen edge, at the height onMeasureAndLayout chose for this
     * anchor.
     */
    public void show(View anchor) {
        View contentView = getContentView();
        if (contentView == null) {
            throw new IllegalStateException("setContentView must be called before show");
        }
        anchor.getLocationOnScreen(mLocation);
        mAnchorRect.set(mLocation[0], mLocation[1],
                mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        populateQuickActions(mQuickActions);
        mSpecsSet = false;
        onMeasureAndLayout(mAnchorRect, contentView);
        if (!mSpecsSet) {
            throw new IllegalStateException("onMeasureAndLayout must call setWidgetSpecs");
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, mPopupY);
    }

    /**
     * Records where the popup goes: its top on screen, and whether that is above the anchor
     * (which only matters to the subclass's own measuring).
     */
    protected void setWidgetSpecs(int popupY, boolean isOnTop) {
        mPopupY = popupY;
        mSpecsSet = true;
    }

    /**
     * Fills the content with the actions of this widget.
     */
    protected abstract void populateQuickActions(List<QuickAction> quickActions);

    /**
     * Sizes the content for the given anchor rectangle (screen coordinates) and calls
     * setWidgetSpecs.
     */
    protected abstract void onMeasureAndLayout(Rect anchorRect, View contentView);
}
