/*
 * Connects the coupon order form's views to an OrderCouponActivity and routes three clicks to its
 * handlers. inject stores fourteen views in the target's fields. It also attaches debouncing click
 * listeners to the buy button, the photo upload area and the rules link, each of which calls the
 * matching target method with the clicked view. reset clears the fields but leaves the listeners
 * on the views.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class OrderCouponActivity$$ViewInjector<T extends OrderCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The buy button is both stored and wired. The same view reference is used for the field and
    // for the listener, so both always refer to one view.
    view = finder.findRequiredView(source, R.id.oc_buy, "field 'mBuyBtn' and method 'onBuyClick'");
    target.mBuyBtn = finder.castView(view, R.id.oc_buy, "field 'mBuyBtn'");
    // ButterKnife's DebouncingOnClickListener passes quick repeated taps through once, so a double
    // tap places at most one order from this path.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBuyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.oc_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.oc_name, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.oc_phone, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.oc_phone, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.oc_citizen_id_num, "field 'mCitizenIDNumEt'");
    target.mCitizenIDNumEt = finder.castView(view, R.id.oc_citizen_id_num, "field 'mCitizenIDNumEt'");
    view = finder.findRequiredView(source, R.id.oc_product_name, "field 'mProductNameTv'");
    target.mProductNameTv = finder.castView(view, R.id.oc_product_name, "field 'mProductNameTv'");
    view = finder.findRequiredView(source, R.id.oc_estate, "field 'mEstateTv'");
    target.mEstateTv = finder.castView(view, R.id.oc_estate, "field 'mEstateTv'");
    view = finder.findRequiredView(source, R.id.oc_quantity, "field 'mQuantityTv'");
    target.mQuantityTv = finder.castView(view, R.id.oc_quantity, "field 'mQuantityTv'");
    view = finder.findRequiredView(source, R.id.oc_price, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.oc_price, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.oc_license, "field 'mLicenseCb'");
    target.mLicenseCb = finder.castView(view, R.id.oc_license, "field 'mLicenseCb'");
    // The upload area is kept as a plain View, because the activity only enables, disables and
    // clicks it.
    view = finder.findRequiredView(source, R.id.oc_upload_layout, "field 'mUploadLayout' and method 'onImageUploadClick'");
    target.mUploadLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onImageUploadClick(p0);
        }
      });
    // The info layout, progress bar, text and photo below make up the upload status area that
    // uploadImage updates.
    view = finder.findRequiredView(source, R.id.oc_upload_info_layout, "field 'mUploadInfoLayout'");
    target.mUploadInfoLayout = view;
    view = finder.findRequiredView(source, R.id.oc_upload_progress_bar, "field 'mUploadProgressBar'");
    target.mUploadProgressBar = finder.castView(view, R.id.oc_upload_progress_bar, "field 'mUploadProgressBar'");
    view = finder.findRequiredView(source, R.id.oc_upload_info_text, "field 'mUploadInfoText'");
    target.mUploadInfoText = finder.castView(view, R.id.oc_upload_info_text, "field 'mUploadInfoText'");
    view = finder.findRequiredView(source, R.id.oc_upload_photo, "field 'mUploadPhoto'");
    target.mUploadPhoto = finder.castView(view, R.id.oc_upload_photo, "field 'mUploadPhoto'");
    // The rules link has no field; it is only looked up so it can receive the onLicenseClick
    // listener.
    view = finder.findRequiredView(source, R.id.oc_license_link, "method 'onLicenseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLicenseClick(p0);
        }
      });
  }

  /**
   * Clears the fourteen fields set by inject. The listeners stay on the views and still point at
   * target.
   */
  @Override public void reset(T target) {
    target.mBuyBtn = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mCitizenIDNumEt = null;
    target.mProductNameTv = null;
    target.mEstateTv = null;
    target.mQuantityTv = null;
    target.mPriceTv = null;
    target.mLicenseCb = null;
    target.mUploadLayout = null;
    target.mUploadInfoLayout = null;
    target.mUploadProgressBar = null;
    target.mUploadInfoText = null;
    target.mUploadPhoto = null;
  }
}
