/*
 * Binds the fragment's mListView to the view with id sct_list_view in source, failing with the
 * field name when it is missing or not a ListView; reset clears the reference.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class SalesControlFragment$$ViewInjector<T extends SalesControlFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sct_list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.sct_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
