/*
 * Binds the result list and the search text field by id onto the target's fields, failing if
 * either view is missing. reset sets both fields back to null.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class MatterSearchLocationActivity$$ViewInjector<T extends MatterSearchLocationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ml_search_list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.ml_search_list_view, "field 'mListView'");
    // The field comes from the search_edittext id, and the activity's Enter handling and hint are
    // attached to it.
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'mSearchET'");
    target.mSearchET = (EditText) finder.castView(view, R.id.search_edittext, "field 'mSearchET'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSearchET = null;
  }
}
