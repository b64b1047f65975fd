/*
 * Binds the browsing-history screen's views for ButterKnife: inject looks up the list and the
 * title by ID, casts each into the activity's field and makes a tap on the title call
 * onClickTitle, while reset nulls both fields. Each lookup is required, so a layout missing either
 * ID fails injection with the quoted field description.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class BrowsingHistoryActivity$$ViewInjector<T extends BrowsingHistoryActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.browsingList, "field 'mBrowsingList'");
    target.mBrowsingList = (ListView) finder.castView(view, R.id.browsingList, "field 'mBrowsingList'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    // ButterKnife's debouncing listener ignores a click that follows another one too quickly, so
    // onClickTitle runs once per tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickTitle();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mBrowsingList = null;
    target.mTitle = null;
  }
}
