/*
 * Binds the activity's paging list field to the view with id seek_estate_info_list_view through
 * ButterKnife's finder, which fails if that view is missing, and sets the field back to null on
 * reset.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class EstateEvaluationListActivity$$ViewInjector<T extends EstateEvaluationListActivity>
    implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.mListView = ((PagingListView)finder.castView((View)finder.findRequiredView(source, R.id.seek_estate_info_list_view, "field 'mListView'"), R.id.seek_estate_info_list_view, "field 'mListView'"));
  }

  @Override
  public void reset(T activity)
  {
    activity.mListView = null;
  }
}
