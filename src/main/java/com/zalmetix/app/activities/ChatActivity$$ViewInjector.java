/*
 * Binds the chat screen's views onto a ChatActivity by resource id and sends the send button's
 * clicks to the activity's onClick. reset clears the bound fields again.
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

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view is required, so the finder fails with the given description when an id is missing
   * from source. castView checks the view against the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatListView, "field 'mListView'");
    target.mListView = (DropdownListView) finder.castView(view, R.id.chatListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'");
    target.inputSms = (EditText) finder.castView(view, R.id.input_sms, "field 'inputSms'");
    view = finder.findRequiredView(source, R.id.send_sms, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = (TextView) finder.castView(view, R.id.send_sms, "field 'sendMsgBtn'");
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // quick double tap sends only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.broker_icon_iv, "field 'mBrokerIV'");
    target.mBrokerIV = (ImageView) finder.castView(view, R.id.broker_icon_iv, "field 'mBrokerIV'");
    view = finder.findRequiredView(source, R.id.broker_bottom_layout, "field 'mFolderProperties'");
    target.mFolderProperties = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.inputSms = null;
    target.sendMsgBtn = null;
    target.mBrokerIV = null;
    target.mFolderProperties = null;
  }
}
