/*
 * Binds BuildingDetailActivity's toolbar, sliding tab strip and view pager by ID for ButterKnife,
 * casting each into its field; reset nulls all three so the activity no longer holds the views.
 */
package com.zalmetix.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.SlidingTabLayout;

public class BuildingDetailActivity$$ViewInjector<T extends BuildingDetailActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these IDs fails at injection with the
    // quoted field name.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (SlidingTabLayout) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void reset(T target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
