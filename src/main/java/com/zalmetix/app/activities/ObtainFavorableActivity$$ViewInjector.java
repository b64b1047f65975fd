/*
 * Binds ObtainFavorableActivity's views by id on inject, failing on any missing required view. It
 * attaches debounced click handlers: the get-code button calls captchaButton, the license link
 * calls onLicenseClick, and the submit button calls favorableSubButton. The divider is stored as a
 * plain View without a cast. reset nulls the seven field references but leaves the click listeners
 * attached to their views.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class ObtainFavorableActivity$$ViewInjector<T extends ObtainFavorableActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smsCodeFrameLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.smsCodeFrameLayout, "field 'mLinearLayout'");
    // One lookup serves both the mBtnGetCode field and its click handler.
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'mBtnGetCode' and method 'captchaButton'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_getcode, "field 'mBtnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        // captchaButton takes no argument, unlike the other two handlers, which receive the
        // clicked view.
        target.captchaButton();
      }
    });
    view = finder.findRequiredView(source, R.id.obtain_view_divider, "field 'mBotainViewDivider'");
    target.mBotainViewDivider = view;
    view = finder.findRequiredView(source, R.id.call_phone_edit, "field 'mCallPhoneEdit'");
    target.mCallPhoneEdit = finder.castView(view, R.id.call_phone_edit, "field 'mCallPhoneEdit'");
    view = finder.findRequiredView(source, R.id.edtv_name, "field 'mEdtvName'");
    target.mEdtvName = finder.castView(view, R.id.edtv_name, "field 'mEdtvName'");
    view = finder.findRequiredView(source, R.id.edtv_code, "field 'mEdtvCode'");
    target.mEdtvCode = finder.castView(view, R.id.edtv_code, "field 'mEdtvCode'");
    view = finder.findRequiredView(source, R.id.of_license, "field 'mLicenseCb'");
    target.mLicenseCb = finder.castView(view, R.id.of_license, "field 'mLicenseCb'");
    // The license link and the submit button are looked up only to attach listeners. Neither is
    // kept in a field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.of_license_link, "method 'onLicenseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onLicenseClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.obtain_favorable_sub_button, "method 'favorableSubButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.favorableSubButton(clicked);
      }
    });
  }

  @Override public void reset(T target) {
    target.mLinearLayout = null;
    target.mBtnGetCode = null;
    target.mBotainViewDivider = null;
    target.mCallPhoneEdit = null;
    target.mEdtvName = null;
    target.mEdtvCode = null;
    target.mLicenseCb = null;
  }
}
