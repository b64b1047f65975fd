/*
 * Binds the city list view field by resource id in inject, failing through the finder if the view
 * is missing. reset nulls that field again.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

// Generated code from Butter Knife. Do not modify!
public class CityListActivity$$ViewInjector<T extends com.zalmetix.app.activities.CityListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cityListView, "field 'mCityListView'");
    target.mCityListView = (ListView) finder.castView(view, R.id.cityListView, "field 'mCityListView'");
  }

  @Override public void reset(T target) {
    target.mCityListView = null;
  }
}
