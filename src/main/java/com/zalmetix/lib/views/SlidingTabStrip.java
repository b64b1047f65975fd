package com.zalmetix.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a SlidingTabLayout. It draws a thin line along its bottom and a
 * thick one under the selected tab, which slides between tabs while the pager scrolls.
 */
public class SlidingTabStrip extends LinearLayout {

    private static final int SELECTED_INDICATOR_COLOR = 0xFFF74040;
    /**
     * The bottom line is the theme's foreground colour at this alpha.
     */
    private static final int BOTTOM_BORDER_ALPHA = 0x26;

    private final int mBottomBorderThickness;
    private final int mSelectedIndicatorThickness;
    private final Paint mBottomBorderPaint = new Paint();
    private final Paint mSelectedIndicatorPaint = new Paint();
    private int mSelectedPosition;
    private float mSelectionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mBottomBorderThickness = Math.max(1, Math.round(density));
        mSelectedIndicatorThickness = Math.round(2 * density);

        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
        mBottomBorderPaint.setColor((BOTTOM_BORDER_ALPHA << 24) | (value.data & 0x00FFFFFF));
        mSelectedIndicatorPaint.setColor(SELECTED_INDICATOR_COLOR);
    }

    /**
     * The pager is at position plus positionOffset of the way to the next page.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        if (getChildCount() > 0 && mSelectedPosition < getChildCount()) {
            View selected = getChildAt(mSelectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                View next = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
            }
            canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mSelectedIndicatorPaint);
        }
        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);
    }
}
