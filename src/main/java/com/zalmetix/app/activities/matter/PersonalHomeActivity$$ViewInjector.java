/*
 * Binds the views of PersonalHomeActivity's layout into its package-visible fields by resource ID.
 * Taps on the back and message buttons go to the activity's onBackClick and onMsgClick through
 * debouncing click listeners. inject must run before the activity reads these fields, and reset
 * sets all six of them back to null.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.ParallaxScrollListView;

public class PersonalHomeActivity$$ViewInjector<T extends PersonalHomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the ID is missing from the
    // layout, so each of these six views must exist in it.
    view = finder.findRequiredView(source, R.id.ph_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ph_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ph_back_button, "field 'mBackBtn' and method 'onBackClick'");
    target.mBackBtn = finder.castView(view, R.id.ph_back_button, "field 'mBackBtn'");
    // The listener is set on the view just found, so this one view fills mBackBtn and also
    // triggers onBackClick; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ph_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.ph_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.ph_msg_button, "field 'mMsgBtn' and method 'onMsgClick'");
    target.mMsgBtn = finder.castView(view, R.id.ph_msg_button, "field 'mMsgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onMsgClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ph_bottom_input, "field 'mBottomInput'");
    // mBottomInput is declared as a plain View, so it needs no cast.
    target.mBottomInput = view;
    view = finder.findRequiredView(source, R.id.view_bottom_text_view, "field 'mBottomTv'");
    target.mBottomTv = finder.castView(view, R.id.view_bottom_text_view, "field 'mBottomTv'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mMsgBtn = null;
    target.mBottomInput = null;
    target.mBottomTv = null;
  }
}
