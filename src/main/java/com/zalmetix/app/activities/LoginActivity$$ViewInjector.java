/*
 * Binds a LoginActivity's views: it fills the name and password fields and routes clicks on three
 * views to forgetpwdClick, registClick and loginButtonClick. The description strings are reported
 * if a required id is missing from the layout.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * The injector must be run after the activity's layout is set, because every lookup is required
 * and fails on an absent view.
 */
public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'mLoginName'");
    target.mLoginName = (EditText) finder.castView(view, R.id.login_username, "field 'mLoginName'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
    target.mLoginPassword = (EditText) finder.castView(view, R.id.login_password, "field 'mLoginPassword'");
    view = finder.findRequiredView(source, R.id.loginForgetpsd, "method 'forgetpwdClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts one handler call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.forgetpwdClick();
        }
      });
    view = finder.findRequiredView(source, R.id.regist, "method 'registClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.registClick();
        }
      });
    view = finder.findRequiredView(source, R.id.login_button, "method 'loginButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loginButtonClick(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared. The click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mLoginName = null;
    target.mLoginPassword = null;
  }
}
