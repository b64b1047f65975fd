/*
 * Finds the required list view by id on a ChatListActivity and stores it in mListView; reset sets
 * that field back to null.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class ChatListActivity$$ViewInjector<T extends ChatListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attentionList, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.attentionList, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
