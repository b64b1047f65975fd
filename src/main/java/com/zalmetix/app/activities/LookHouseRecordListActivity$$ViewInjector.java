/*
 * Binds a LookHouseRecordListActivity's paging list view. reset clears it again. The lookup is
 * required, so a layout without the list id fails at bind time.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class LookHouseRecordListActivity$$ViewInjector<T extends LookHouseRecordListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.look_house_record_list_view, "field 'mListView'");
    target.mListView = (PagingListView) finder.castView(view, R.id.look_house_record_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
