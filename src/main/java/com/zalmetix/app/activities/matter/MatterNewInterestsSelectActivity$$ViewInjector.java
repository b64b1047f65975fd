/*
 * Binds three views of MatterNewInterestsSelectActivity by layout id into its fields, mapping
 * interests_page_viewpager to mPager, and nulls them again in reset.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class MatterNewInterestsSelectActivity$$ViewInjector<T extends MatterNewInterestsSelectActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats each id as mandatory, so binding fails if the layout lacks it;
    // castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_matter_go, "field 'iv_matter_go'");
    target.iv_matter_go = finder.castView(view, R.id.iv_matter_go, "field 'iv_matter_go'");
    view = finder.findRequiredView(source, R.id.interests_refresh, "field 'interests_refresh'");
    target.interests_refresh = finder.castView(view, R.id.interests_refresh, "field 'interests_refresh'");
    view = finder.findRequiredView(source, R.id.interests_page_viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.interests_page_viewpager, "field 'mPager'");
  }

  @Override
  public void reset(T target) {
    // Clearing the fields drops the activity's references to its views once they are no longer
    // needed.
    target.iv_matter_go = null;
    target.interests_refresh = null;
    target.mPager = null;
  }
}
