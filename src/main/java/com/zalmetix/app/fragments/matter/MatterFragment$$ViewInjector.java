/*
 * Binds the views of a MatterFragment's layout into its fields. inject looks up each id through
 * the finder, which requires the view to exist, and casts it to the field's type. reset sets the
 * same four fields back to null.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class MatterFragment$$ViewInjector<T extends com.zalmetix.app.fragments.matter.MatterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = finder.castView(view, R.id.matter_list, "field 'mMatterList'");
    // mMoreText is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.more_text, "field 'mMoreText'");
    target.mMoreText = view;
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mContainer = null;
    target.mMatterList = null;
    target.mMoreText = null;
  }
}
