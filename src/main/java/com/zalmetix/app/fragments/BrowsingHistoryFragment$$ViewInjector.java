/*
 * Binds BrowsingHistoryFragment's list view and empty-text view by id when inject runs, and sets
 * both fields back to null in reset.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class BrowsingHistoryFragment$$ViewInjector<T extends BrowsingHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error naming the field if the id is missing from source.
    target.mBrowsingList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.browsingList, "field 'mBrowsingList'"), R.id.browsingList, "field 'mBrowsingList'");
    target.mEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'mEmpty'"), R.id.empty_text, "field 'mEmpty'");
  }

  @Override public void reset(T target) {
    target.mBrowsingList = null;
    target.mEmpty = null;
  }
}
