/*
 * Binds BusinessHouseListActivity's sliding tab strip and view pager by ID for ButterKnife, and
 * reset nulls both fields. Each lookup is required, so a layout missing either ID fails injection
 * with the quoted field name.
 */
package com.zalmetix.app.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.SlidingTabLayout;

public class BusinessHouseListActivity$$ViewInjector<T extends BusinessHouseListActivity>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (SlidingTabLayout) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
  }
}
