/*
 * Binds the fragment's mGuideEvaluationList field to the PagingListView with id
 * guideEvaluationList in the given source. A missing or wrongly typed view makes injection fail,
 * and reset nulls the field again.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class GuideEvaluationFragment$$ViewInjector<T extends GuideEvaluationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideEvaluationList, "field 'mGuideEvaluationList'");
    target.mGuideEvaluationList = (PagingListView) finder.castView(view, R.id.guideEvaluationList, "field 'mGuideEvaluationList'");
  }

  @Override public void reset(T target) {
    target.mGuideEvaluationList = null;
  }
}
