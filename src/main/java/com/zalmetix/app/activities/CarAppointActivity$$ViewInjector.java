/*
 * Looks up six required views of the car-appointment layout and casts them into the activity's
 * fields, then wires the make-appointment button to the activity's submit method through a
 * debouncing click listener. reset sets the six fields back to null but leaves the button's
 * listener in place.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

// Generated code from Butter Knife. Do not modify!
public class CarAppointActivity$$ViewInjector<T extends com.zalmetix.app.activities.CarAppointActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing from the layout, and
    // castView fails the same way if the view has a different type.
    view = finder.findRequiredView(source, R.id.car_info_list_start_location_btn, "field 'locationBtn'");
    target.locationBtn = (TextView) finder.castView(view, R.id.car_info_list_start_location_btn, "field 'locationBtn'");
    view = finder.findRequiredView(source, R.id.car_info_list_start_location_progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.car_info_list_start_location_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.car_info_list_start_place, "field 'startPlaceTextView'");
    target.startPlaceTextView = (EditText) finder.castView(view, R.id.car_info_list_start_place, "field 'startPlaceTextView'");
    view = finder.findRequiredView(source, R.id.car_info_list_cell_dest, "field 'destTextView'");
    target.destTextView = (TextView) finder.castView(view, R.id.car_info_list_cell_dest, "field 'destTextView'");
    view = finder.findRequiredView(source, R.id.car_info_list_cell_when, "field 'whenTextView'");
    target.whenTextView = (TextView) finder.castView(view, R.id.car_info_list_cell_when, "field 'whenTextView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.textView, "field 'mTextView'");
    // The button is not stored in a field; only its click handler keeps a reference to it.
    view = finder.findRequiredView(source, R.id.car_info_make_appointment_btn, "method 'submit'");
    // Butter Knife's debouncing listener ignores further taps until it re-enables itself on the
    // main thread, so a quick double tap calls submit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.submit(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.locationBtn = null;
    target.progressBar = null;
    target.startPlaceTextView = null;
    target.destTextView = null;
    target.whenTextView = null;
    target.mTextView = null;
  }
}
