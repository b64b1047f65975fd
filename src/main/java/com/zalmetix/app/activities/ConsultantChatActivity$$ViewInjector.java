/*
 * Binds the chat screen's list, text input and send button to their layout views by id, and routes
 * send-button clicks to the activity's onClick through a listener that drops rapid repeat clicks;
 * reset clears the same three fields.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class ConsultantChatActivity$$ViewInjector<T extends com.zalmetix.app.activities.ConsultantChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.chatListView, "field 'mListView'"), R.id.chatListView, "field 'mListView'");
    target.inputSms = finder.castView((View) finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'"), R.id.input_sms, "field 'inputSms'");
    View view;
    view = finder.findRequiredView(source, R.id.send_sms, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = finder.castView(view, R.id.send_sms, "field 'sendMsgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.inputSms = null;
    target.sendMsgBtn = null;
  }
}
