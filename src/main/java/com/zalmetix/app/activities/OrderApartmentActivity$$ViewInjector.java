/*
 * Binds the order screen's views into an OrderApartmentActivity for ButterKnife. inject looks up
 * each required view id under source, casts it to the field's type and stores it on the target,
 * then hooks taps on three views to the target's onBuyClick, onImageUploadClick and
 * onLicenseClick. reset clears the same fields again. inject has to run after the layout holding
 * these ids is in place. The target's fields and handler methods must not be private, because this
 * class sets and calls them directly from the same package.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * Generic over T so the one injector serves the activity and any subclass of it; ButterKnife finds
 * this class by the target's name plus the $$ViewInjector suffix.
 */
public class OrderApartmentActivity$$ViewInjector<T extends com.zalmetix.app.activities.OrderApartmentActivity> implements Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes injection fail with the
   * quoted field or method description instead of leaving a null field.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oa_scrollview, "field 'mScrollView'");
    // Lookup and cast are separate steps; the cast reports the same id and field text if the
    // view's class doesn't match the field's declared type.
    target.mScrollView = finder.castView(view, R.id.oa_scrollview, "field 'mScrollView'");
    // One view backs both a field and a handler, so the description names both, and the listener
    // below is attached to this view before the variable is reused.
    view = finder.findRequiredView(source, R.id.oa_buy, "field 'mBuyBtn' and method 'onBuyClick'");
    target.mBuyBtn = finder.castView(view, R.id.oa_buy, "field 'mBuyBtn'");
    // DebouncingOnClickListener ignores taps that arrive right after one it has just passed on, so
    // a quick double tap on buy runs onBuyClick once; target is final so the anonymous class can
    // reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oa_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.oa_name, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.oa_phone, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.oa_phone, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.oa_citizen_id_num, "field 'mCitizenIDNumEt'");
    target.mCitizenIDNumEt = finder.castView(view, R.id.oa_citizen_id_num, "field 'mCitizenIDNumEt'");
    view = finder.findRequiredView(source, R.id.oa_coupon_layout, "field 'mCouponLayout'");
    target.mCouponLayout = finder.castView(view, R.id.oa_coupon_layout, "field 'mCouponLayout'");
    view = finder.findRequiredView(source, R.id.oa_coupon_container, "field 'mCouponContainer'");
    target.mCouponContainer = finder.castView(view, R.id.oa_coupon_container, "field 'mCouponContainer'");
    view = finder.findRequiredView(source, R.id.oa_product_name, "field 'mProductNameTv'");
    target.mProductNameTv = finder.castView(view, R.id.oa_product_name, "field 'mProductNameTv'");
    view = finder.findRequiredView(source, R.id.oa_estate, "field 'mEstateTv'");
    target.mEstateTv = finder.castView(view, R.id.oa_estate, "field 'mEstateTv'");
    view = finder.findRequiredView(source, R.id.oa_total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.oa_total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.oa_subscribe_price, "field 'mSubPriceTv'");
    target.mSubPriceTv = finder.castView(view, R.id.oa_subscribe_price, "field 'mSubPriceTv'");
    view = finder.findRequiredView(source, R.id.oa_deposit, "field 'mDepositTv'");
    target.mDepositTv = finder.castView(view, R.id.oa_deposit, "field 'mDepositTv'");
    view = finder.findRequiredView(source, R.id.oa_actual_deposit, "field 'mActualPriceTv'");
    target.mActualPriceTv = finder.castView(view, R.id.oa_actual_deposit, "field 'mActualPriceTv'");
    view = finder.findRequiredView(source, R.id.oa_license, "field 'mLicenseCb'");
    target.mLicenseCb = finder.castView(view, R.id.oa_license, "field 'mLicenseCb'");
    view = finder.findRequiredView(source, R.id.oa_upload_layout, "field 'mUploadLayout'");
    // No cast is needed because this field is declared as a plain View; the same holds for
    // mUploadInfoLayout just below.
    target.mUploadLayout = view;
    view = finder.findRequiredView(source, R.id.oa_upload_info_layout, "field 'mUploadInfoLayout'");
    target.mUploadInfoLayout = view;
    view = finder.findRequiredView(source, R.id.oa_upload_progress_bar, "field 'mUploadProgressBar'");
    target.mUploadProgressBar = finder.castView(view, R.id.oa_upload_progress_bar, "field 'mUploadProgressBar'");
    view = finder.findRequiredView(source, R.id.oa_upload_info_text, "field 'mUploadInfoText'");
    target.mUploadInfoText = finder.castView(view, R.id.oa_upload_info_text, "field 'mUploadInfoText'");
    view = finder.findRequiredView(source, R.id.oa_upload_photo, "field 'mUploadPhoto' and method 'onImageUploadClick'");
    target.mUploadPhoto = finder.castView(view, R.id.oa_upload_photo, "field 'mUploadPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageUploadClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oa_choose_online_pay, "field 'mOnlineLayout'");
    target.mOnlineLayout = finder.castView(view, R.id.oa_choose_online_pay, "field 'mOnlineLayout'");
    view = finder.findRequiredView(source, R.id.oa_online_checkbox, "field 'mOnlineCheckbox'");
    target.mOnlineCheckbox = finder.castView(view, R.id.oa_online_checkbox, "field 'mOnlineCheckbox'");
    view = finder.findRequiredView(source, R.id.oap_choose_offline_pay, "field 'mOffflineLayout'");
    target.mOffflineLayout = finder.castView(view, R.id.oap_choose_offline_pay, "field 'mOffflineLayout'");
    view = finder.findRequiredView(source, R.id.oap_offline_address, "field 'mOfflineTextView'");
    target.mOfflineTextView = finder.castView(view, R.id.oap_offline_address, "field 'mOfflineTextView'");
    view = finder.findRequiredView(source, R.id.oa_offline_checkbox, "field 'mOfflineCheckbox'");
    target.mOfflineCheckbox = finder.castView(view, R.id.oa_offline_checkbox, "field 'mOfflineCheckbox'");
    // The license link only gets a click handler and has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.oa_license_link, "method 'onLicenseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLicenseClick(p0);
      }
    });
  }

  /**
   * Nulls each field that inject set, so the target stops holding the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mBuyBtn = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mCitizenIDNumEt = null;
    target.mCouponLayout = null;
    target.mCouponContainer = null;
    target.mProductNameTv = null;
    target.mEstateTv = null;
    target.mTotalPriceTv = null;
    target.mSubPriceTv = null;
    target.mDepositTv = null;
    target.mActualPriceTv = null;
    target.mLicenseCb = null;
    target.mUploadLayout = null;
    target.mUploadInfoLayout = null;
    target.mUploadProgressBar = null;
    target.mUploadInfoText = null;
    target.mUploadPhoto = null;
    target.mOnlineLayout = null;
    target.mOnlineCheckbox = null;
    target.mOffflineLayout = null;
    target.mOfflineTextView = null;
    target.mOfflineCheckbox = null;
  }
}
