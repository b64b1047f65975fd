/*
 * addViewSortByWidth keeps the children ordered by measuring each at its unbounded size. onMeasure
 * and onLayout then walk the children in that order with the same rule: a bubble starts a new row
 * when the gap plus its width would pass the available width. The two passes must keep breaking
 * rows identically, or the height measured will not match the rows laid out.
 */
package com.zalmetix.app.views.BubbleLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out round BubbleViews in centred rows, biggest first, so the large bubbles sit together at
 * the top and the small ones fill the rows below. Bubbles in a row are centred on the row's middle
 * line and spaced by GAP_DP.
 */
public class BubbleLayout extends ViewGroup {

    private static final int GAP_DP = 8;

    private final int mGap;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = Math.round(GAP_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the bubble so the children stay ordered by width, widest first (a bubble as wide as
     * one already there goes after it).
     */
    public void addViewSortByWidth(BubbleView bubble) {
        int width = naturalWidth(bubble);
        int index = 0;
        // Every insertion measures each existing child again.
        while (index < getChildCount() && naturalWidth(getChildAt(index)) >= width) {
            index++;
        }
        addView(bubble, index, generateDefaultLayoutParams());
    }

    private int naturalWidth(View child) {
        // An unspecified spec gives each bubble's own size, unbounded by this layout.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
        return child.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, everything fits in one row.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The rowWidth > 0 test keeps a bubble wider than the space on its own row instead of
            // breaking forever. Example: space 300, gap 16, row 200 and next 100 give 316 > 300,
            // so a new row starts.
            if (rowWidth > 0 && rowWidth + mGap + w > available) {
                widest = Math.max(widest, rowWidth);
                // Rows are separated by the same gap as bubbles.
                height += rowHeight + mGap;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? mGap : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        widest = Math.max(widest, rowWidth);
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rowStart = 0;
        while (rowStart < getChildCount()) {
            // Collect one row: as many bubbles as fit.
            int rowEnd = rowStart;
            int rowWidth = 0;
            int rowHeight = 0;
            while (rowEnd < getChildCount()) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() != GONE) {
                    int w = child.getMeasuredWidth();
                    if (rowWidth > 0 && rowWidth + mGap + w > available) {
                        break;
                    }
                    rowWidth += (rowWidth > 0 ? mGap : 0) + w;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                // GONE children stay inside the row's index range but take no space.
                rowEnd++;
            }
            // The max keeps an oversized row at the left padding; a 200 row in 300 of space starts
            // 50 in.
            int left = getPaddingLeft() + Math.max(0, (available - rowWidth) / 2);
            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // Smaller bubbles are centred vertically within the row's tallest.
                int childTop = top + (rowHeight - child.getMeasuredHeight()) / 2;
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + mGap;
            }
            top += rowHeight + mGap;
            rowStart = rowEnd;
        }
    }
}
