/*
 * Binds three views from the given source into a GuideFragment: the guideList PagingListView, the
 * gu_expand_button TextView and the gu_folder_properties LinearLayout. Each lookup is required and
 * cast-checked, so a missing or wrongly typed view fails injection, and reset nulls all three
 * fields.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class GuideFragment$$ViewInjector<T extends GuideFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideList, "field 'mGuideList'");
    target.mGuideList = (PagingListView) finder.castView(view, R.id.guideList, "field 'mGuideList'");
    // The button and panel bound here are the two views driven by the fragment's expand animation.
    view = finder.findRequiredView(source, R.id.gu_expand_button, "field 'mExpandBtn'");
    target.mExpandBtn = (TextView) finder.castView(view, R.id.gu_expand_button, "field 'mExpandBtn'");
    view = finder.findRequiredView(source, R.id.gu_folder_properties, "field 'mFolderProperties'");
    target.mFolderProperties = (LinearLayout) finder.castView(view, R.id.gu_folder_properties, "field 'mFolderProperties'");
  }

  @Override public void reset(T target) {
    target.mGuideList = null;
    target.mExpandBtn = null;
    target.mFolderProperties = null;
  }
}
