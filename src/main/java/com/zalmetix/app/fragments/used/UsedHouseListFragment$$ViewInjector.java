/*
 * Binds six views from an inflated layout onto the matching fields of a UsedHouseListFragment, and
 * clears them again. inject looks up each view by its resource id through the finder, then casts
 * it to the field's type. A required view that is missing makes the lookup fail with the quoted
 * field description. reset nulls the same six fields so the fragment keeps no view references
 * afterwards.
 */
package com.zalmetix.app.fragments.used;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.views.UsedFilterViews;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.wefika.flowlayout.FlowLayout;

public class UsedHouseListFragment$$ViewInjector<T extends UsedHouseListFragment> implements ButterKnife.Injector<T> {
  @Override @SuppressWarnings("ConstantConditions")
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.pagingList, "field 'mListView'"), R.id.pagingList, "field 'mListView'");
    target.mFilterView = finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'mFilterView'"), R.id.filter, "field 'mFilterView'");
    target.mMainBackground = finder.castView((View) finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'"), R.id.house_list_main_background, "field 'mMainBackground'");
    target.mTopContainer = finder.castView((View) finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'"), R.id.top_container, "field 'mTopContainer'");
    target.mFilterLayout = finder.castView((View) finder.findRequiredView(source, R.id.filter_layout, "field 'mFilterLayout'"), R.id.filter_layout, "field 'mFilterLayout'");
    target.mFlowLayout = finder.castView((View) finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'"), R.id.flowLayout, "field 'mFlowLayout'");
  }

  /**
   * Must null exactly the fields that inject assigns, so adding or removing a bound view means
   * changing both methods.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mFilterView = null;
    target.mMainBackground = null;
    target.mTopContainer = null;
    target.mFilterLayout = null;
    target.mFlowLayout = null;
  }
}
