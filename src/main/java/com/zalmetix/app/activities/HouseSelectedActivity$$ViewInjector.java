/*
 * Binds HouseSelectedActivity's selected_list view into mListView as a ListView, failing through
 * findRequiredView if the id is missing, and nulls the field in reset.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class HouseSelectedActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseSelectedActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selected_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.selected_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
