/*
 * Binds the activity's views and click handlers from a layout source onto the fields and methods
 * of HouseListActivity, and clears those fields again. inject resolves each id through the Finder,
 * casts the view to the field's type and assigns it, then attaches debounced click listeners to
 * two buttons that call estateClick and carAppointClick. reset nulls only the eight view fields,
 * so the two click listeners stay attached to their views.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.app.views.FilterViews;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuListView;
import com.wefika.flowlayout.FlowLayout;

public class HouseListActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseListActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, so a missing id fails at once with the quoted
    // field name in the error instead of leaving a null field. castView then fails the same way if
    // the view is not of the declared type.
    target.mListView = (SwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.pagingList, "field 'mListView'"), R.id.pagingList, "field 'mListView'");
    target.mFilterview = (FilterViews) finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'mFilterview'"), R.id.filter, "field 'mFilterview'");
    target.mFlowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'"), R.id.flowLayout, "field 'mFlowLayout'");
    target.mMainBackground = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'"), R.id.house_list_main_background, "field 'mMainBackground'");
    target.mTopContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'"), R.id.top_container, "field 'mTopContainer'");
    target.mFilterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.filter_layout, "field 'mFilterLayout'"), R.id.filter_layout, "field 'mFilterLayout'");
    target.mBottomContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.houseBottomLayout, "field 'mBottomContainer'"), R.id.houseBottomLayout, "field 'mBottomContainer'");
    target.house_maplist_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_maplist_type, "field 'house_maplist_type'"), R.id.house_maplist_type, "field 'house_maplist_type'");
    // One local variable is reused for both buttons; only their listeners are kept, not the views
    // themselves.
    View view;
    view = (View) finder.findRequiredView(source, R.id.seek_estate_btn, "method 'estateClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps leads to a single
    // call on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.estateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.car_appoint, "method 'carAppointClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.carAppointClick();
      }
    });
  }

  @Override
  public void reset(T target) {
    // After this the target must not use these fields until inject runs again.
    target.mListView = null;
    target.mFilterview = null;
    target.mFlowLayout = null;
    target.mMainBackground = null;
    target.mTopContainer = null;
    target.mFilterLayout = null;
    target.mBottomContainer = null;
    target.house_maplist_type = null;
  }

}
