/*
 * Binds the six view fields of a ZfListFragment to views looked up by id in a given source, and
 * clears them again. inject finds each required view and casts it to its field's type, and the
 * quoted field name goes into the finder's failure message. reset sets the same six fields back to
 * null, so inject must run again before those fields are used.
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

public class ZfListFragment$$ViewInjector<T extends ZfListFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails during injection instead
   * of leaving a null field behind.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagingList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.pagingList, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.filter, "field 'mFilterView'");
    target.mFilterView = finder.castView(view, R.id.filter, "field 'mFilterView'");
    view = finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'");
    target.mMainBackground = finder.castView(view, R.id.house_list_main_background, "field 'mMainBackground'");
    view = finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
    target.mTopContainer = finder.castView(view, R.id.top_container, "field 'mTopContainer'");
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'mFilterLayout'");
    target.mFilterLayout = finder.castView(view, R.id.filter_layout, "field 'mFilterLayout'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
  }

  /**
   * Clears exactly the fields that inject filled, so the fragment holds no views once they are
   * released.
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
