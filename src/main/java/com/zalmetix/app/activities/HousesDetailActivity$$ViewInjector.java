/*
 * Extends PhotoScrollerActivity's binding for HousesDetailActivity. inject first binds the
 * parent's views, then adds the container and consult analyzer views, and reset clears the parent
 * fields before its own two.
 */
package com.zalmetix.app.activities;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class HousesDetailActivity$$ViewInjector<T extends HousesDetailActivity> extends PhotoScrollerActivity$$ViewInjector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    target.mContainer = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mConsultAnalyzerView = finder.castView(finder.findRequiredView(source, R.id.hd_consult_analyzer, "field 'mConsultAnalyzerView'"), R.id.hd_consult_analyzer, "field 'mConsultAnalyzerView'");
  }

  public void reset(T target) {
    super.reset(target);

    target.mContainer = null;
    target.mConsultAnalyzerView = null;
  }
}
