/*
 * Feeds a fixed list of ready-made views to a ViewPager, one page per view, and reports the same
 * count to a circle page indicator. Pages are added to and removed from the pager as it asks for
 * them, and no page state is saved or restored.
 */
package com.zalmetix.app.adapters.matter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.lib.views.vpi.CirclePageIndicatorAdapter;

import java.util.List;

public class MatterInterestsViewPagerAdapter extends PagerAdapter implements CirclePageIndicatorAdapter {
	private List<View> mListViews;

	public MatterInterestsViewPagerAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mListViews.get(position));
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	/**
	 * Adds the page's view at child index 0 and returns that view itself as the page key, which
	 * isViewFromObject then matches by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public int getActualSize() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
