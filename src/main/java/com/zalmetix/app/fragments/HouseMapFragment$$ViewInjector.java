/*
 * Binds nine view fields of a HouseMapFragment from its inflated layout and later clears them.
 * inject looks up each view by resource ID through the finder, which fails when a required view is
 * absent, and then casts the view to the field's type. reset sets the same fields back to null so
 * the fragment stops holding the views. inject must run before any code that touches these fields.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.zalmetix.app.R;
import com.zalmetix.app.views.FilterViews;
import com.zalmetix.lib.widget.PhotoViewPager;

public class HouseMapFragment$$ViewInjector<T extends HouseMapFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted field names only feed the finder's error messages, so a missing ID or a view of the
   * wrong class reports which field could not be bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mMapView = (com.baidu.mapapi.map.MapView) finder.castView((View) finder.findRequiredView(source, R.id.hm_map, "field 'mMapView'"), R.id.hm_map, "field 'mMapView'");
    target.mLocationTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView'"), R.id.location_text_view, "field 'mLocationTextView'");
    target.mFilterView = (FilterViews) finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'mFilterView'"), R.id.filter, "field 'mFilterView'");
    target.mEstateViewPagerContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_mapimg_viewpager, "field 'mEstateViewPagerContainer'"), R.id.house_mapimg_viewpager, "field 'mEstateViewPagerContainer'");
    target.mViewPager = (PhotoViewPager) finder.castView((View) finder.findRequiredView(source, R.id.hd_photo_viewpager, "field 'mViewPager'"), R.id.hd_photo_viewpager, "field 'mViewPager'");
    target.mEstateLeftImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.house_map_left, "field 'mEstateLeftImageView'"), R.id.house_map_left, "field 'mEstateLeftImageView'");
    target.mEstateRightImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.house_map_right, "field 'mEstateRightImageView'"), R.id.house_map_right, "field 'mEstateRightImageView'");
    target.mEstateTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_map_title, "field 'mEstateTitleTv'"), R.id.house_map_title, "field 'mEstateTitleTv'");
    target.mEstateAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_map_address, "field 'mEstateAddress'"), R.id.house_map_address, "field 'mEstateAddress'");
  }

  /**
   * Nulls exactly the fields that inject filled and leaves all other fragment state untouched;
   * after this, fragment code that dereferences these views would throw a NullPointerException.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mLocationTextView = null;
    target.mFilterView = null;
    target.mEstateViewPagerContainer = null;
    target.mViewPager = null;
    target.mEstateLeftImageView = null;
    target.mEstateRightImageView = null;
    target.mEstateTitleTv = null;
    target.mEstateAddress = null;
  }
}
