/*
 * Binds HouseMapTabActivity's tab indicator, pager, search layout and search button to its fields.
 * The search layout and button are stored as plain views without a cast. The button's clicks go
 * through a debouncing listener to onSearchClick. reset nulls all four fields.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class HouseMapTabActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseMapTabActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.house_map_tab_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = view;
    // Debouncing drops clicks in quick succession before calling onSearchClick.
    view = finder.findRequiredView(source, R.id.search_btn_layout, "field 'mSearchBtn' and method 'onSearchClick'");
    target.mSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
    target.mSearchLayout = null;
    target.mSearchBtn = null;
  }
}
