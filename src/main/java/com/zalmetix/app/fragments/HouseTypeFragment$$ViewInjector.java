/*
 * Binds the view with id houseTypeList from the source to the target's mHouseTypeList during
 * inject, and sets that field back to null during reset.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

/** * Field and method binding for {@link com.zalmetix.app.fragments.HouseTypeFragment} generated at
        * compile-time.
 */ public class HouseTypeFragment$$ViewInjector<T extends com.zalmetix.app.fragments.HouseTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no such view.
    view = finder.findRequiredView(source, R.id.houseTypeList, "field 'mHouseTypeList'");
    target.mHouseTypeList = finder.castView(view, R.id.houseTypeList, "field 'mHouseTypeList'");
  }

  @Override public void reset(T target) {
    target.mHouseTypeList = null;
  }
}
