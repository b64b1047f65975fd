/*
 * Looks up the mListView and empty_text views in the given source and stores them in the
 * fragment's fields of the same names. It fails with the quoted field name when an id is missing,
 * and reset clears both fields to null.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

public class MatterSearchPeopleFragment$$ViewInjector<T extends MatterSearchPeopleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    target.empty_text = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'"), R.id.empty_text, "field 'empty_text'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.empty_text = null;
  }
}
