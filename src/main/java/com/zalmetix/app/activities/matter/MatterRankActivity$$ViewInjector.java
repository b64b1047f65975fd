/*
 * Binds the ranking activity's paging list from the layout into its mMatterList field on inject,
 * and clears that field again on reset.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterRankActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MatterRankActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without this id fails here, naming the field, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = (PagingListView) finder.castView(view, R.id.matter_list, "field 'mMatterList'");
  }

  @Override public void reset(T target) {
    target.mMatterList = null;
  }
}
