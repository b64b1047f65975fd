/*
 * Binds the reserve-house screen's views into the activity. inject finds the tab strip, pager and
 * done label by id and casts each into its field, then wires the cancel view to onCancel through a
 * debouncing click listener; reset nulls the three fields afterwards.
 */
package com.zalmetix.app.activities.used;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class ReserveHouseListActivity$$ViewInjector<T extends ReserveHouseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.done, "field 'done'");
    target.done = finder.castView(view, R.id.done, "field 'done'");
    // The cancel view is required but not stored in a field; only its click listener keeps a
    // reference to target.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancel();
      }
    });
  }

  /**
   * Only fields are cleared here; the cancel listener stays attached to its view.
   */
  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
    target.done = null;
  }
}
