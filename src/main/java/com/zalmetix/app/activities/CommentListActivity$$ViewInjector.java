/*
 * Connects CommentListActivity's layout to its code. inject looks up the required list view by id,
 * casts it and stores it in mCommentList, then makes clicks on the write-comment view call
 * commentIssueClick. reset clears the list reference again.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class CommentListActivity$$ViewInjector<T extends com.zalmetix.app.activities.CommentListActivity> implements ButterKnife.Injector<T> {

  /**
   * Bind views and callbacks for the specified target and source graph.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.comment_list_view, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.comment_list_view, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.comment_list_write_comment, "method 'commentIssueClick'");
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // handled, so a double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.commentIssueClick();
        }
      });
  }

  /**
   * Reset all the fields for the specified target.
   */
  public void reset(T target) {

    // Only the field is cleared; the click listener set in inject stays on its view.
    target.mCommentList = null;
  }
}
