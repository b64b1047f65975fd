/*
 * Binds the two views the matter search screen needs: it looks up the tab strip and the pager by
 * id in the given source, casts each, and stores them on the target's fields. reset sets both back
 * to null.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.SlidingTabLayout;

public class MatterSearchActivity$$ViewInjector<T extends MatterSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails if the id is absent from the layout, and the quoted
    // field name appears in its error message.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (SlidingTabLayout) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
  }
}
