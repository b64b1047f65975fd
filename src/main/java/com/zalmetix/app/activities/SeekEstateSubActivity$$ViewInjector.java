/*
 * Binds the form's layout container, requirement input, scroll view and login hint text to the
 * activity's fields. It routes clicks on the seek_sub_btn submit button to the activity's onClick.
 * reset nulls the four fields, but the click listener stays attached to the button.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class SeekEstateSubActivity$$ViewInjector<T extends com.zalmetix.app.activities.SeekEstateSubActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seekEstateLayout, "field 'mSeekEstateLayout'");
    target.mSeekEstateLayout = finder.castView(view, R.id.seekEstateLayout, "field 'mSeekEstateLayout'");
    view = finder.findRequiredView(source, R.id.seek_estate_requirement, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.seek_estate_requirement, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    // The button is looked up only to attach the listener and is never stored in a field.
    view = finder.findRequiredView(source, R.id.seek_sub_btn, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // on submit does not all reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void reset(T target) {
    target.mSeekEstateLayout = null;
    target.mEditText = null;
    target.scrollView = null;
    target.mTextView = null;
  }
}
