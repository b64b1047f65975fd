package com.zalmetix.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays its children out as tags in rows, left to right, starting a new row when one is full
 * (child margins are kept). setOrder(0) places them in the order added; setOrder(1) places the
 * widest first. With setWillShiftAndFillGap(true) a tag goes into the first row that still has
 * room, so a later narrow tag can fill the gap a wide one left in an earlier row. After every
 * layout the LayoutListener gets the children in the order they appear on screen.
 */
public class TagsView extends ViewGroup {

    private int mOrder;
    private boolean mWillShiftAndFillGap;
    private LayoutListener mLayoutListener;

    /**
     * Rows computed by the last measure: each holds its children in display order.
     */
    private final List<List<View>> mRows = new ArrayList<>();
    private final List<Integer> mRowHeights = new ArrayList<>();

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrder(int order) {
        if (mOrder != order) {
            mOrder = order;
            requestLayout();
        }
    }

    public void setWillShiftAndFillGap(boolean willShiftAndFillGap) {
        if (mWillShiftAndFillGap != willShiftAndFillGap) {
            mWillShiftAndFillGap = willShiftAndFillGap;
            requestLayout();
        }
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        mLayoutListener = layoutListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        List<View> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            tags.add(child);
        }
        if (mOrder == 1) {
            // A stable sort, so tags of equal width keep the order they were added in.
            Collections.sort(tags, new Comparator<View>() {
                @Override
                public int compare(View a, View b) {
                    return outerWidth(b) - outerWidth(a);
                }
            });
        }

        mRows.clear();
        mRowHeights.clear();
        List<Integer> rowWidths = new ArrayList<>();
        for (View tag : tags) {
            int width = outerWidth(tag);
            int row = -1;
            if (mWillShiftAndFillGap) {
                for (int r = 0; r < mRows.size(); r++) {
                    if (rowWidths.get(r) + width <= available) {
                        row = r;
                        break;
                    }
                }
            } else if (!mRows.isEmpty() && rowWidths.get(mRows.size() - 1) + width <= available) {
                row = mRows.size() - 1;
            }
            if (row < 0) {
                mRows.add(new ArrayList<View>());
                rowWidths.add(0);
                mRowHeights.add(0);
                row = mRows.size() - 1;
            }
            mRows.get(row).add(tag);
            rowWidths.set(row, rowWidths.get(row) + width);
            mRowHeights.set(row, Math.max(mRowHeights.get(row), outerHeight(tag)));
        }

        int contentWidth = 0;
        for (int w : rowWidths) {
            contentWidth = Math.max(contentWidth, w);
        }
        int contentHeight = 0;
        for (int h : mRowHeights) {
            contentHeight += h;
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> displayed = new ArrayList<>();
        int top = getPaddingTop();
        for (int row = 0; row < mRows.size(); row++) {
            int left = getPaddingLeft();
            int rowHeight = mRowHeights.get(row);
            for (View child : mRows.get(row)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                // Children are centred vertically within their row.
                int childTop = top + (rowHeight - outerHeight(child)) / 2 + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += outerWidth(child);
                displayed.add(child);
            }
            top += rowHeight;
        }
        if (mLayoutListener != null) {
            mLayoutListener.onLayoutFinished(displayed);
        }
    }

    private static int outerWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int outerHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    public interface LayoutListener {
        /**
         * Called after each layout with the laid-out children, row by row, left to right.
         */
        void onLayoutFinished(List<View> viewList);
    }
}
