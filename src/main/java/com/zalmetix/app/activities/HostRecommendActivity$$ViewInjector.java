/*
 * Binds the views of HostRecommendActivity to its fields by resource id, and unbinds them again.
 * inject looks up each view through the Finder and casts it to the type of its field before
 * storing it. The Finder fails with the given description if a required view is missing. reset
 * sets the same seven fields back to null.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class HostRecommendActivity$$ViewInjector<T extends com.zalmetix.app.activities.HostRecommendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mScrollview, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.mScrollview, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.turn_application_switch, "field 'mApplicationSwitch'");
    target.mApplicationSwitch = finder.castView(view, R.id.turn_application_switch, "field 'mApplicationSwitch'");
    view = finder.findRequiredView(source, R.id.model_title, "field 'mModelTitle'");
    target.mModelTitle = finder.castView(view, R.id.model_title, "field 'mModelTitle'");
    view = finder.findRequiredView(source, R.id.add_user, "field 'mAddUser'");
    target.mAddUser = finder.castView(view, R.id.add_user, "field 'mAddUser'");
    view = finder.findRequiredView(source, R.id.userInstructionb, "field 'mUserInstructionb'");
    target.mUserInstructionb = finder.castView(view, R.id.userInstructionb, "field 'mUserInstructionb'");
    view = finder.findRequiredView(source, R.id.userInstructionc, "field 'mUserInstructionc'");
    target.mUserInstructionc = finder.castView(view, R.id.userInstructionc, "field 'mUserInstructionc'");
    // The view with id fk goes into a field typed plain View, so it is stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.fk, "field 'mView'");
    target.mView = view;
  }

  /**
   * Clears every field that inject set, so the activity no longer holds references to its views.
   */
  @Override public void reset(T target) {
    target.mScrollview = null;
    target.mApplicationSwitch = null;
    target.mModelTitle = null;
    target.mAddUser = null;
    target.mUserInstructionb = null;
    target.mUserInstructionc = null;
    target.mView = null;
  }
}
