/*
 * Binds InterviewGuestActivity's application switch, module title and add-user label by id from a
 * ButterKnife source and casts each to its field's type. reset sets all three fields back to null.
 */
package com.zalmetix.app.activities;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class InterviewGuestActivity$$ViewInjector<T extends InterviewGuestActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mApplicationSwitch = finder.castView(finder.findRequiredView(source, R.id.turn_application_switch, "field 'mApplicationSwitch'"), R.id.turn_application_switch, "field 'mApplicationSwitch'");
    target.mModelTitle = finder.castView(finder.findRequiredView(source, R.id.model_title, "field 'mModelTitle'"), R.id.model_title, "field 'mModelTitle'");
    target.mAddUser = finder.castView(finder.findRequiredView(source, R.id.add_user, "field 'mAddUser'"), R.id.add_user, "field 'mAddUser'");
  }

  public void reset(T target) {
    target.mApplicationSwitch = null;
    target.mModelTitle = null;
    target.mAddUser = null;
  }
}
