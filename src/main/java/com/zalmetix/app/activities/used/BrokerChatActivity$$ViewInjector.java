/*
 * Binds BrokerChatActivity's views and click handlers with ButterKnife. inject looks up each view
 * by id in source, casts five of them into the activity's fields, and attaches debouncing click
 * listeners that forward taps to the activity's handler methods. reset clears those fields again.
 */
package com.zalmetix.app.activities.used;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * ButterKnife finds this class from the target class name plus the $$ViewInjector suffix, and runs
 * inject when the activity calls ButterKnife.inject.
 */
public class BrokerChatActivity$$ViewInjector<T extends com.zalmetix.app.activities.used.BrokerChatActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is not in the layout, and castView throws if the view has
    // the wrong type. The quoted text names the binding in those errors.
    target.mListView = (com.zalmetix.lib.views.DropdownListView) finder.castView((View) finder.findRequiredView(source, R.id.chatListView, "field 'mListView'"), R.id.chatListView, "field 'mListView'");
    target.inputSms = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'"), R.id.input_sms, "field 'inputSms'");
    View view;
    // One lookup serves both the sendMsgBtn field and the onClick handler, so the description
    // names both bindings.
    view = (View) finder.findRequiredView(source, R.id.send_sms, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = (android.widget.TextView) finder.castView(view, R.id.send_sms, "field 'sendMsgBtn'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, and only then calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mBrokerIV = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.broker_icon_iv, "field 'mBrokerIV'"), R.id.broker_icon_iv, "field 'mBrokerIV'");
    // No cast is needed because the field is declared as View.
    target.mFolderProperties = (View) finder.findRequiredView(source, R.id.broker_bottom_layout, "field 'mFolderProperties'");
    // Views bound only to a handler get a listener but no field, so each of the remaining lookups
    // reuses the local view.
    view = (View) finder.findRequiredView(source, R.id.broker_find_house, "method 'findHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.findHouseClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_sale_house, "method 'saleHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.saleHouseClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_rent_house, "method 'rentHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.rentHouseClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_see_house, "method 'seeHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.seeHouseClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_location, "method 'locationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.locationClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_photo, "method 'photoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.photoClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_browsing_house, "method 'browsingHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.browsingHouseClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.broker_focus_house, "method 'focusHouseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.focusHouseClick(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mListView = null;
    target.inputSms = null;
    target.sendMsgBtn = null;
    target.mBrokerIV = null;
    target.mFolderProperties = null;
  }
}
