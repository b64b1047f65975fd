/*
 * Binds the activity's list view and title view from the layout into the target's fields, and
 * fails with the quoted field description if a required view is missing or has the wrong type. It
 * also routes taps on the title to the activity's title handler, and reset clears both fields so
 * the views are no longer held.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuListView;

public class FocusEstateListActivity$$ViewInjector<T extends com.zalmetix.app.activities.FocusEstateListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.focus_estate_list_list_view, "field 'mListView'");
    target.mListView = (SwipeMenuListView) finder.castView(view, R.id.focus_estate_list_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    // Rapid repeated taps on the title are debounced before onClickTitle runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTitle();
      }
    });
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mTitle = null;
  }
}
