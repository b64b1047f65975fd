/*
 * Butter Knife view binder for SalesControlTableActivity. inject looks up the toolbar, tabs, pager
 * and main background views in the source by id and assigns them to the activity's fields, and
 * reset clears those fields again.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

// Generated code from Butter Knife. Do not modify!
public class SalesControlTableActivity$$ViewInjector<T extends com.zalmetix.app.activities.SalesControlTableActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is a required one, so a layout missing any of the four ids fails here rather than
   * leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'");
    target.mMainBackground = finder.castView(view, R.id.house_list_main_background, "field 'mMainBackground'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mMainBackground = null;
  }
}
