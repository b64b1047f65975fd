/*
 * Looks up the container and matter_list views in the given source and stores them in the
 * fragment's mContainer and mMatterList fields. findRequiredView fails with the quoted field name
 * when an id is missing, and reset sets both fields back to null.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterSearchFragment$$ViewInjector<T extends MatterSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    target.mMatterList = finder.castView((View) finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'"), R.id.matter_list, "field 'mMatterList'");
  }

  @Override public void reset(T target) {
    target.mContainer = null;
    target.mMatterList = null;
  }
}
