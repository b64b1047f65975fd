/*
 * Binds the view fields and click handlers of UsedHouseMapFragment from a layout source, and
 * clears those fields again. inject looks up each required view by resource id and casts it where
 * the field type is narrower than View. It also wires two debounced click listeners to the
 * fragment's close and location handlers. reset nulls all eleven view fields.
 */
package com.zalmetix.app.fragments.used;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

// Generated code from Butter Knife. Do not modify!
public class UsedHouseMapFragment$$ViewInjector<T extends com.zalmetix.app.fragments.used.UsedHouseMapFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field or method description when an id is absent from
   * the source, so every one of these ids must exist in the inflated layout; the description
   * string only feeds that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uhm_map, "field 'mMapView'");
    // castView converts the found View to the field's declared type; mFilterLayout, mPopView and
    // mPopTop are plain View fields, so they are assigned without a cast.
    target.mMapView = finder.castView(view, R.id.uhm_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.uhm_filter_layout, "field 'mFilterLayout'");
    target.mFilterLayout = view;
    view = finder.findRequiredView(source, R.id.uhm_used_filter, "field 'mUsedFilter'");
    target.mUsedFilter = finder.castView(view, R.id.uhm_used_filter, "field 'mUsedFilter'");
    view = finder.findRequiredView(source, R.id.uhm_rent_filter, "field 'mRentFilter'");
    target.mRentFilter = finder.castView(view, R.id.uhm_rent_filter, "field 'mRentFilter'");
    view = finder.findRequiredView(source, R.id.uhm_pop_container, "field 'mPopView'");
    target.mPopView = view;
    view = finder.findRequiredView(source, R.id.uhm_pop_top, "field 'mPopTop'");
    target.mPopTop = view;
    view = finder.findRequiredView(source, R.id.uhm_pop_fragment_layout, "field 'mPopFragmentLayout'");
    target.mPopFragmentLayout = finder.castView(view, R.id.uhm_pop_fragment_layout, "field 'mPopFragmentLayout'");
    view = finder.findRequiredView(source, R.id.uhm_house_count, "field 'mHouseCountTv'");
    target.mHouseCountTv = finder.castView(view, R.id.uhm_house_count, "field 'mHouseCountTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_name, "field 'mHouseNameTv'");
    target.mHouseNameTv = finder.castView(view, R.id.uhm_house_name, "field 'mHouseNameTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_address, "field 'mHouseAddressTv'");
    target.mHouseAddressTv = finder.castView(view, R.id.uhm_house_address, "field 'mHouseAddressTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_price, "field 'mHousePriceTv'");
    target.mHousePriceTv = finder.castView(view, R.id.uhm_house_price, "field 'mHousePriceTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_pop_close, "method 'onCloseClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap calls onCloseClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseClick(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.location_text_view, "method 'onLocationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocationClick(
          );
        }
      });
  }

  /**
   * Only the fields are cleared here; the two click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mFilterLayout = null;
    target.mUsedFilter = null;
    target.mRentFilter = null;
    target.mPopView = null;
    target.mPopTop = null;
    target.mPopFragmentLayout = null;
    target.mHouseCountTv = null;
    target.mHouseNameTv = null;
    target.mHouseAddressTv = null;
    target.mHousePriceTv = null;
  }
}
