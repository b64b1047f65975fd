/*
 * Binds three views of the OrderCouponPayActivity layout to that activity's fields and clears them
 * again. inject looks up each id, failing if it is absent, and casts it to TextView. reset sets
 * the same three fields to null so the activity no longer holds the views.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class OrderCouponPayActivity$$ViewInjector<T extends OrderCouponPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.ocp_product_name, "field 'mProductNameTv'");
    target.mProductNameTv = (TextView) finder.castView(view, R.id.ocp_product_name, "field 'mProductNameTv'");
    view = finder.findRequiredView(source, R.id.ocp_product_price, "field 'mProductPriceTv'");
    target.mProductPriceTv = (TextView) finder.castView(view, R.id.ocp_product_price, "field 'mProductPriceTv'");
    view = finder.findRequiredView(source, R.id.ocp_buy, "field 'mPayBtn'");
    target.mPayBtn = (TextView) finder.castView(view, R.id.ocp_buy, "field 'mPayBtn'");
  }

  @Override public void reset(T target) {
    target.mProductNameTv = null;
    target.mProductPriceTv = null;
    target.mPayBtn = null;
  }
}
