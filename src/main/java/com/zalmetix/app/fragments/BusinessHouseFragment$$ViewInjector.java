/*
 * Binds four views of the business list fragment by resource id and later clears them. inject
 * looks up each required view in the source, casts it and stores it in the matching field of the
 * target, and reset nulls the same four fields, so they hold views only between the two calls.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.views.FilterViews;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import org.apmem.tools.layouts.FlowLayout;

public class BusinessHouseFragment$$ViewInjector<T extends com.zalmetix.app.fragments.BusinessHouseFragment> implements ButterKnife.Injector<T> {

  /**
   * Each lookup fails if the id is absent from the source, and the quoted field name is the text
   * ButterKnife puts in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mPagingList = (PagingListView) finder.castView((View) finder.findRequiredView(source, R.id.pagingList, "field 'mPagingList'"), R.id.pagingList, "field 'mPagingList'");
    target.mFilterview = (FilterViews) finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'mFilterview'"), R.id.filter, "field 'mFilterview'");
    target.mMainBackground = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.business_list_main_background, "field 'mMainBackground'"), R.id.business_list_main_background, "field 'mMainBackground'");
    target.mFlowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'"), R.id.flowLayout, "field 'mFlowLayout'");
  }

  @Override public void reset(T target) {
    target.mPagingList = null;
    target.mFilterview = null;
    target.mMainBackground = null;
    target.mFlowLayout = null;
  }
}
