/*
 * Builds a scrollable row of text tabs, one per page of a bound ViewPager, and keeps the selected
 * tab in step with the pager. Nothing shows until setViewPager is called, which makes this view
 * the pager's page listener and builds the tabs from its adapter. Page events flow from the pager
 * into the three page-listener methods. They mark and centre the selected tab, then pass each
 * event to the optional extra listener. A tab tap goes the other way: it sets the pager's current
 * item, and the pager reports that back through onPageSelected when the page changes.
 */
package com.zalmetix.lib.views.vpi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs joined into one rounded control, one tab per page. With an IconPagerAdapter each
 * tab takes the page's drawable as background (its selected state marks the current page) and the
 * page's text colour. Tapping a tab shows its page.
 */
public class RoundTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * White text, kept when the adapter is not an IconPagerAdapter or gives 0 as its colour
     * resource.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Only child of this scroll view, holding the tab TextViews in page order, so child index i is
     * page i.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Optional second receiver of page events; may stay null, and each forwarding method checks it
     * first.
     */
    private ViewPager.OnPageChangeListener mListener;

    public RoundTabPageIndicator(Context context) {
        this(context, null);
    }

    public RoundTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Wrapped width lets the row grow wider than this view and scroll; matched height makes
        // the tabs fill the control's height.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaches from the previously bound pager, so its page events no longer move these
            // tabs.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Also receives the bound pager's page events.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds every tab from the pager's current adapter. With no adapter the row is left empty
     * and nothing is selected.
     */
    private void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 16 dp and 4 dp in pixels, rounded: at density 2.0 this gives 32 px and 8 px.
        int horizontalPadding = Math.round(16 * density);
        int verticalPadding = Math.round(4 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy of i for the click listener, which runs later and cannot capture the
            // changing loop variable.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(DEFAULT_TEXT_COLOR);
            if (adapter instanceof IconPagerAdapter) {
                IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
                // A resource id of 0 means no drawable, so the tab's background is left as it is.
                if (iconAdapter.getIconResId(i) != 0) {
                    tab.setBackgroundResource(iconAdapter.getIconResId(i));
                }
                // Same rule for the colour: 0 keeps white; otherwise the colour state list can
                // follow the tab's selected state.
                if (iconAdapter.getTextColor(i) != 0) {
                    ColorStateList colors = ContextCompat.getColorStateList(getContext(), iconAdapter.getTextColor(i));
                    tab.setTextColor(colors);
                }
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The pager sends no page-selected event for the page it already shows, so the rebuilt row
        // marks it here.
        setCurrentTab(mViewPager.getCurrentItem());
    }

    /**
     * Selects the tab at position and deselects every other one. A position with no tab deselects
     * all and scrolls nowhere.
     */
    private void setCurrentTab(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            if (i == position) {
                // Centres the tab. For example, tab left 300, view width 400 and tab width 100
                // give 300 - (400 - 100) / 2 = 150; the scroll view keeps the target within its
                // scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the extra listener hears of the change.
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
