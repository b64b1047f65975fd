/*
 * Wires the map screen's list toggle, found by the house_maplist_type id, to onListClick through a
 * debouncing click listener; no fields are bound, so reset has nothing to clear.
 */
package com.zalmetix.app.activities.used;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class UsedHouseMapActivity$$ViewInjector<T extends UsedHouseMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_maplist_type, "method 'onListClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onListClick();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
