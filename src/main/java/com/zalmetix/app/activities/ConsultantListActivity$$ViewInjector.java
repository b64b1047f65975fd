/*
 * Binds the consultant list screen's ListView field to the consultants view on inject and sets it
 * back to null on reset.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class ConsultantListActivity$$ViewInjector<T extends com.zalmetix.app.activities.ConsultantListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.consultants, "field 'mListView'"), R.id.consultants, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
