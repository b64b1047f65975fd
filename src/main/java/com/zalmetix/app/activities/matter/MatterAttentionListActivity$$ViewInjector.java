/*
 * Binds the grouped list and its letter index bar into MatterAttentionListActivity. inject finds
 * each required view in source and casts it into the matching field, mListView first and then
 * mLetterView, whose layout id is mLetterListView. reset nulls both so the activity stops
 * referencing the views.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.grouping.LetterView;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

public class MatterAttentionListActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MatterAttentionListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (PinnedHeaderListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.mLetterListView, "field 'mLetterView'");
    target.mLetterView = (LetterView) finder.castView(view, R.id.mLetterListView, "field 'mLetterView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mLetterView = null;
  }
}
