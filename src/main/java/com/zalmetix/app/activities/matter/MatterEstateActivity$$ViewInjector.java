/*
 * Binds MatterEstateActivity's paging list. inject finds the required view with id matter_list,
 * casts it to PagingListView and stores it in mMatterList, and reset sets the field back to null.
 */
package com.zalmetix.app.activities.matter;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterEstateActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MatterEstateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mMatterList = (PagingListView) finder.castView(finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'"), R.id.matter_list, "field 'mMatterList'");
  }

  @Override public void reset(T target) {
    target.mMatterList = null;
  }
}
