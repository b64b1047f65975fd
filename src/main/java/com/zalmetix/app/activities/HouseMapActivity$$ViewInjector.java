/*
 * Binds HouseMapActivity's switch-to-list text view to its field, failing at injection if the
 * layout lacks it. reset clears that field again.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class HouseMapActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_maplist_type, "field 'mSwitchToListTv'");
    target.mSwitchToListTv = finder.castView(view, R.id.house_maplist_type, "field 'mSwitchToListTv'");
  }

  @Override public void reset(T target) {
    target.mSwitchToListTv = null;
  }
}
