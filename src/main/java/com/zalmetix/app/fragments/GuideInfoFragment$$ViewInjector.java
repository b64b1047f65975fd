/*
 * Binds the fragment's mGuideInfoList field to the PagingListView with id guideInfoList in the
 * given source. A missing or wrongly typed view fails injection, and reset nulls the field.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class GuideInfoFragment$$ViewInjector<T extends GuideInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideInfoList, "field 'mGuideInfoList'");
    target.mGuideInfoList = (PagingListView) finder.castView(view, R.id.guideInfoList, "field 'mGuideInfoList'");
  }

  @Override public void reset(T target) {
    target.mGuideInfoList = null;
  }
}
