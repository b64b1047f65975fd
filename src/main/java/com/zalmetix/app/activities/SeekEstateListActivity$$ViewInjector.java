/*
 * Binds the view with id seek_estate_info_list_view to the activity's mListView field and nulls
 * that field again on reset.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class SeekEstateListActivity$$ViewInjector<T extends com.zalmetix.app.activities.SeekEstateListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seek_estate_info_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.seek_estate_info_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    // Only the field is cleared; the view keeps its adapter and listeners.
    target.mListView = null;
  }
}
