/*
 * Binds the view with id news_list to the activity's mDynamicList field on inject, failing if it
 * is absent, and clears that reference again on reset.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class NewsListsActivity$$ViewInjector<T extends NewsListsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list, "field 'mDynamicList'");
    target.mDynamicList = finder.castView(view, R.id.news_list, "field 'mDynamicList'");
  }

  @Override public void reset(T target) {
    target.mDynamicList = null;
  }
}
