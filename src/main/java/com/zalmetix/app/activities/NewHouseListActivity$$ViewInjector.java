/*
 * Binds the paging list field of NewHouseListActivity and attaches an item-click listener that
 * forwards the clicked position to oagingListItemClick; reset nulls the field.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class NewHouseListActivity$$ViewInjector<T extends com.zalmetix.app.activities.NewHouseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newHouseList, "field 'mListView' and method 'oagingListItemClick'");
    target.mListView = finder.castView(view, R.id.newHouseList, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        target.oagingListItemClick(position);
      }
    });
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
