/*
 * Binds MyOrderActivity's tab strip and view pager to its fields during inject, failing on a
 * missing id, and nulls both fields in reset.
 */
package com.zalmetix.app.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.SlidingTabLayout;

public class MyOrderActivity$$ViewInjector<T extends MyOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    // Casts the pager view to ViewPager. The activity uses both fields right after injecting.
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
  }
}
