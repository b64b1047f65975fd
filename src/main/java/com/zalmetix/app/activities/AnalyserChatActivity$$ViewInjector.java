/*
 * Binds the chat screen's views to the activity's fields and sends clicks on the send button and
 * the four bottom-panel actions to the activity's handlers. inject looks up each required view by
 * id in the source through the Finder, casts it to the field's type and assigns it. reset clears
 * the same five fields afterwards. Every listener is a DebouncingOnClickListener that passes the
 * clicked view to the matching method on the target.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.DropdownListView;

public class AnalyserChatActivity$$ViewInjector<T extends com.zalmetix.app.activities.AnalyserChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field being filled, so a missing view can be reported by
    // what it was meant to fill.
    view = finder.findRequiredView(source, R.id.chatListView, "field 'mListView'");
    target.mListView = (DropdownListView) finder.castView(view, R.id.chatListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'");
    target.inputSms = (EditText) finder.castView(view, R.id.input_sms, "field 'inputSms'");
    // The send button both fills a field and gets a click listener, so one lookup serves both, and
    // its description names the two.
    view = finder.findRequiredView(source, R.id.send_sms, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = (TextView) finder.castView(view, R.id.send_sms, "field 'sendMsgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_icon_iv, "field 'mBrokerIV'");
    target.mBrokerIV = (ImageView) finder.castView(view, R.id.broker_icon_iv, "field 'mBrokerIV'");
    view = finder.findRequiredView(source, R.id.broker_bottom_layout, "field 'mFolderProperties'");
    // The bottom panel is kept as a plain View, so no cast is needed.
    target.mFolderProperties = view;
    // These four views are looked up only to attach listeners and no field keeps them, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.broker_find_house, "method 'findHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.findHouseClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_location, "method 'locationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.locationClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_photo, "method 'photoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.photoClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_focus_house, "method 'focusHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.focusHouseClick(clickedView);
        }
      });
  }

  /**
   * Clears only the fields inject assigned; the listeners set on the views stay in place.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.inputSms = null;
    target.sendMsgBtn = null;
    target.mBrokerIV = null;
    target.mFolderProperties = null;
  }
}
