/*
 * Finds the view with id matter_ft_search_list in the source, casts it to FrameLayout and stores
 * it in the target's matterSearchFragment field. reset clears that reference.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class MatterSearchListActivity$$ViewInjector<T extends MatterSearchListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matter_ft_search_list, "field 'matterSearchFragment'");
    target.matterSearchFragment = (FrameLayout) finder.castView(view, R.id.matter_ft_search_list, "field 'matterSearchFragment'");
  }

  @Override public void reset(T target) {
    target.matterSearchFragment = null;
  }
}
