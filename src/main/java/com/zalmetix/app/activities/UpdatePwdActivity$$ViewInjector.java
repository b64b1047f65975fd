/*
 * Binds the password-change screen's views to the activity's fields and connects the button click
 * to its onClick handler. inject looks up each view by id through the Finder; the description
 * string is used in the error if a required view is missing. reset sets the same fields back to
 * null.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class UpdatePwdActivity$$ViewInjector<T extends com.zalmetix.app.activities.UpdatePwdActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mConfirmPassword = finder.castView((View) finder.findRequiredView(source, R.id.up_confirm_password, "field 'mConfirmPassword'"), R.id.up_confirm_password, "field 'mConfirmPassword'");
        target.mNewPassword = finder.castView((View) finder.findRequiredView(source, R.id.up_new_password, "field 'mNewPassword'"), R.id.up_new_password, "field 'mNewPassword'");
        target.mOldPassword = finder.castView((View) finder.findRequiredView(source, R.id.up_old_password, "field 'mOldPassword'"), R.id.up_old_password, "field 'mOldPassword'");
        View view;
        // The button is kept in a local variable because the same view gets both the field binding
        // and the click listener.
        view = (View) finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
        target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
        // DebouncingOnClickListener drops a click that follows right after another, so a quick
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.mOldPassButtomLine = (View) finder.findRequiredView(source, R.id.up_old_password_line, "field 'mOldPassButtomLine'");
    }

    @Override public void reset(T target) {
        target.mConfirmPassword = null;
        target.mNewPassword = null;
        target.mOldPassword = null;
        target.mButton = null;
        target.mOldPassButtomLine = null;
    }
}
