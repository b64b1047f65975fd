/*
 * Binds the views of HouseSearchListActivity: inject finds houseSearchList and no_data_layout in
 * the source, casts them to PagingListView and LinearLayout, and stores them in mListView and
 * mNoDataLayout, while reset sets both fields back to null.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class HouseSearchListActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseSearchListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.houseSearchList, "field 'mListView'");
    target.mListView = (PagingListView) finder.castView(view, R.id.houseSearchList, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = (LinearLayout) finder.castView(view, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mNoDataLayout = null;
  }
}
