/*
 * Binds the used-house list screen's views. inject finds the map/list toggle, the title text view
 * and the search layout by id; it casts the two text views and stores the layout as a plain View.
 * reset nulls all three fields.
 */
package com.zalmetix.app.activities.used;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class UsedHouseListActivity$$ViewInjector<T extends UsedHouseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_maplist_type, "field 'mHouseMapListType'");
    target.mHouseMapListType = finder.castView(view, R.id.house_maplist_type, "field 'mHouseMapListType'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = view;
  }

  @Override public void reset(T target) {
    target.mHouseMapListType = null;
    target.mTitle = null;
    target.mSearchLayout = null;
  }
}
