/*
 * Binds the five view fields of NearByActivity from its layout and clears them again. inject looks
 * up each id through the finder and casts the view to the field's type. reset nulls the same five
 * fields. NearByActivity calls ButterKnife.inject right after setContentView, so the ids already
 * exist when this runs.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.zalmetix.app.R;

public class NearByActivity$$ViewInjector<T extends com.zalmetix.app.activities.NearByActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error the finder reports when the id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.nearbyList, "field 'mNearbyList'");
    target.mNearbyList = finder.castView(view, R.id.nearbyList, "field 'mNearbyList'");
    view = finder.findRequiredView(source, R.id.rgNearby, "field 'mRgNearby'");
    target.mRgNearby = finder.castView(view, R.id.rgNearby, "field 'mRgNearby'");
    view = finder.findRequiredView(source, R.id.hsv_nearby, "field 'mHsvNearby'");
    target.mHsvNearby = finder.castView(view, R.id.hsv_nearby, "field 'mHsvNearby'");
    view = finder.findRequiredView(source, R.id.naviBtn, "field 'mNavBtn'");
    target.mNavBtn = finder.castView(view, R.id.naviBtn, "field 'mNavBtn'");
  }

  /**
   * Clears exactly the fields inject assigned, so the activity keeps no view references after a
   * reset.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mNearbyList = null;
    target.mRgNearby = null;
    target.mHsvNearby = null;
    target.mNavBtn = null;
  }
}
