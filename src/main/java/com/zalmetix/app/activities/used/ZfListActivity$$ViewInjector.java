/*
 * Binds three views of ZfListActivity by resource id. inject looks up each required view through
 * the ButterKnife finder, casts the two text views to their field type and stores the search
 * layout as a plain View. reset sets the same three fields back to null.
 */
package com.zalmetix.app.activities.used;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class ZfListActivity$$ViewInjector<T extends com.zalmetix.app.activities.used.ZfListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when source has no view with this
    // id.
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
