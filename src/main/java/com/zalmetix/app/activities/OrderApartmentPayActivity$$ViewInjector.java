/*
 * Binds the order payment page's views to the fields of an OrderApartmentPayActivity through
 * ButterKnife's Finder. inject must run after the layout is set and before any of these fields is
 * read, and reset clears the same fields again.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class OrderApartmentPayActivity$$ViewInjector<T extends OrderApartmentPayActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required view is looked up by id in source, and all but two are cast to the field's
   * declared type. The quoted text names the field in the error raised when an id is absent from
   * the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oap_product_name, "field 'mProductNameTv'");
    target.mProductNameTv = finder.castView(view, R.id.oap_product_name, "field 'mProductNameTv'");
    view = finder.findRequiredView(source, R.id.oap_product_price, "field 'mProductPriceTv'");
    target.mProductPriceTv = finder.castView(view, R.id.oap_product_price, "field 'mProductPriceTv'");
    // Both payment-choice containers are stored as plain View without a cast, because the activity
    // only toggles their visibility.
    view = finder.findRequiredView(source, R.id.oap_choose_offline_pay, "field 'mOfflinePayView'");
    target.mOfflinePayView = view;
    view = finder.findRequiredView(source, R.id.oap_choose_online_pay, "field 'mOnlinePayView'");
    target.mOnlinePayView = view;
    view = finder.findRequiredView(source, R.id.oap_buy, "field 'mPayBtn'");
    target.mPayBtn = finder.castView(view, R.id.oap_buy, "field 'mPayBtn'");
    view = finder.findRequiredView(source, R.id.oap_offline_pay_hint, "field 'mOfflinePayHint'");
    target.mOfflinePayHint = finder.castView(view, R.id.oap_offline_pay_hint, "field 'mOfflinePayHint'");
    view = finder.findRequiredView(source, R.id.oap_offline_address, "field 'mOfflinePayTextView'");
    target.mOfflinePayTextView = finder.castView(view, R.id.oap_offline_address, "field 'mOfflinePayTextView'");
  }

  /**
   * Nulls exactly the seven fields that inject sets, so the target stops holding views from a
   * layout it no longer shows.
   */
  @Override public void reset(T target) {
    target.mProductNameTv = null;
    target.mProductPriceTv = null;
    target.mOfflinePayView = null;
    target.mOnlinePayView = null;
    target.mPayBtn = null;
    target.mOfflinePayHint = null;
    target.mOfflinePayTextView = null;
  }
}
