/*
 * Binds the views of MyInviteActivity's layout to its package-visible fields and wires two click
 * handlers. inject looks up each id through the Finder, which fails on a missing required view,
 * casts the view to the field's type and stores it on the target. reset nulls the same eight
 * fields so the activity stops holding its views. The activity must call inject after its content
 * view is set, because every lookup runs against the inflated hierarchy.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.NoScrollListview;

public class MyInviteActivity$$ViewInjector<T extends MyInviteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count, "field 'mCountText'");
    target.mCountText = finder.castView(view, R.id.count, "field 'mCountText'");
    view = finder.findRequiredView(source, R.id.MyInviteCode, "field 'MyInviteCode'");
    target.MyInviteCode = finder.castView(view, R.id.MyInviteCode, "field 'MyInviteCode'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    // One lookup of sub_invite_code serves both the field and the method. The debouncing listener
    // drops clicks that follow too quickly and forwards the rest to subInviteCodeClick.
    view = finder.findRequiredView(source, R.id.sub_invite_code, "field 'mSubInvite' and method 'subInviteCodeClick'");
    target.mSubInvite = finder.castView(view, R.id.sub_invite_code, "field 'mSubInvite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.subInviteCodeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.MyRecommendInviteCode, "field 'MyRecommendInviteCode'");
    target.MyRecommendInviteCode = finder.castView(view, R.id.MyRecommendInviteCode, "field 'MyRecommendInviteCode'");
    view = finder.findRequiredView(source, R.id.MyRecommendInviteCodeLayout, "field 'MyRecommendInviteCodeLayout'");
    target.MyRecommendInviteCodeLayout = finder.castView(view, R.id.MyRecommendInviteCodeLayout, "field 'MyRecommendInviteCodeLayout'");
    view = finder.findRequiredView(source, R.id.invite_line, "field 'mInviteLine'");
    // mInviteLine is declared as a plain View, so no cast is needed.
    target.mInviteLine = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // invite_button gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.invite_button, "method 'inviteButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteButtonClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mCountText = null;
    target.MyInviteCode = null;
    target.mScrollView = null;
    target.mSubInvite = null;
    target.MyRecommendInviteCode = null;
    target.MyRecommendInviteCodeLayout = null;
    target.mInviteLine = null;
    target.mListView = null;
  }
}
