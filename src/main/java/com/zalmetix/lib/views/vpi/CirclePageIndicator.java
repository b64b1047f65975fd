/*
 * Draws a centred row of dots, one per page or, with a CirclePageIndicatorAdapter, one per
 * distinct item, and fills the dot of the current page. setViewPager registers this view as a
 * page-change listener and takes the pager's current item. onPageSelected and setCurrentItem
 * update the stored page and redraw, and onMeasure and onDraw both size the row from the same dot
 * count.
 */
package com.zalmetix.lib.views.vpi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, with the current page's dot filled. With a
 * CirclePageIndicatorAdapter there is one dot per distinct item and the pages wrap onto them.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int PAGE_COLOR = 0x80FFFFFF;
    private static final int FILL_COLOR = 0xFFFFFFFF;

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3 dp in pixels, so 6 px at density 2.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPagePaint.setStyle(Paint.Style.FILL);
        mPagePaint.setColor(PAGE_COLOR);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(FILL_COLOR);
    }

    /**
     * Binds the pager; call it again after giving the pager a new adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unregistering from the previous pager means only the newly bound pager updates this
        // view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        // The dot count may differ with the new pager, so the width is measured again as well as
        // redrawn.
        requestLayout();
        invalidate();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Moves the pager to the page, smoothly if asked.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item, smoothScroll);
        // Stored right away so the filled dot moves without waiting for a page-change callback.
        mCurrentPage = item;
        invalidate();
    }

    private int getDotCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // A wrapping adapter gives one dot per distinct item instead of one per page.
        return adapter instanceof CirclePageIndicatorAdapter
                ? ((CirclePageIndicatorAdapter) adapter).getActualSize() : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getDotCount();
        if (count == 0) {
            return;
        }
        // Dot centres are three radii apart, which leaves a gap of one radius. For example, 3 dots
        // of radius 6 span 36 + 2 × 6 = 48 px, centred inside the padding.
        float spacing = mRadius * 3;
        float totalWidth = count * 2 * mRadius + (count - 1) * (spacing - 2 * mRadius);
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2 + mRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The modulo maps a page onto its dot: page 7 with 3 items fills dot 1.
        int current = mCurrentPage % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, centerY, mRadius, i == current ? mFillPaint : mPagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        // Uses the same width formula as onDraw plus 1 px for rounding. The max keeps an empty row
        // from going negative, and resolveSize then respects the parent's spec.
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(count - 1, 0) * mRadius + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
