/*
 * Binds the choose-apartment screen's toolbar, tab strip and pager fields to views from the
 * layout, and clears them again. inject looks up each required view by resource id and casts it to
 * the field's type. It passes a field description so that a lookup failure can name the field.
 * reset nulls the same three fields.
 */
package com.zalmetix.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.SlidingTabLayout;

// Generated code from Butter Knife. Do not modify!
public class ChooseApartmentActivity$$ViewInjector<T extends com.zalmetix.app.activities.ChooseApartmentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (SlidingTabLayout) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
