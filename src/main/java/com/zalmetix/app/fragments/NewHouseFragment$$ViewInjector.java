package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class NewHouseFragment$$ViewInjector<T extends NewHouseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.estateAnalyser, "field 'estateAnalyser'");
    target.estateAnalyser = finder.castView(view, R.id.estateAnalyser, "field 'estateAnalyser'");
    view = finder.findRequiredView(source, R.id.keeper_analyst_layout, "field 'keeperAnalystLayout' and method 'keeperAnalystClick'");
    target.keeperAnalystLayout = finder.castView(view, R.id.keeper_analyst_layout, "field 'keeperAnalystLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.keeperAnalystClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keeper_init_analyst_layout, "field 'keeperInitAnalystLayout' and method 'analystClick'");
    target.keeperInitAnalystLayout = finder.castView(view, R.id.keeper_init_analyst_layout, "field 'keeperInitAnalystLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.analystClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keeperAnalystIcon, "field 'keeperAnalystIcon'");
    target.keeperAnalystIcon = finder.castView(view, R.id.keeperAnalystIcon, "field 'keeperAnalystIcon'");
    view = finder.findRequiredView(source, R.id.keeperAnalyst, "field 'keeperAnalyst'");
    target.keeperAnalyst = finder.castView(view, R.id.keeperAnalyst, "field 'keeperAnalyst'");
    view = finder.findRequiredView(source, R.id.messageCountSeek, "field 'messageCountSeek'");
    target.messageCountSeek = finder.castView(view, R.id.messageCountSeek, "field 'messageCountSeek'");
    view = finder.findRequiredView(source, R.id.estateInitAnalyser, "field 'estateInitAnalyser'");
    target.estateInitAnalyser = finder.castView(view, R.id.estateInitAnalyser, "field 'estateInitAnalyser'");
    view = finder.findRequiredView(source, R.id.keeper_modules_layout, "field 'mKeeperModulesLayout'");
    target.mKeeperModulesLayout = finder.castView(view, R.id.keeper_modules_layout, "field 'mKeeperModulesLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_houser_keeper_container, "field 'mToolbarkeeper'");
    target.mToolbarkeeper = finder.castView(view, R.id.toolbar_houser_keeper_container, "field 'mToolbarkeeper'");
    view = finder.findRequiredView(source, R.id.new_house_tab, "field 'mNewhoueText' and method 'newhouseClick'");
    target.mNewhoueText = finder.castView(view, R.id.new_house_tab, "field 'mNewhoueText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newhouseClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.second_house_tab, "field 'mSecondText' and method 'secondClick'");
    target.mSecondText = finder.castView(view, R.id.second_house_tab, "field 'mSecondText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.secondClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keeper_consultant_layout, "field 'mConsultantLayout' and method 'consultantClick'");
    target.mConsultantLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.consultantClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keeper_consultant_icon, "field 'mConsultantIcon'");
    target.mConsultantIcon = finder.castView(view, R.id.keeper_consultant_icon, "field 'mConsultantIcon'");
    view = finder.findRequiredView(source, R.id.consultant_count, "field 'mConsultantCount'");
    target.mConsultantCount = finder.castView(view, R.id.consultant_count, "field 'mConsultantCount'");
    view = finder.findRequiredView(source, R.id.consultant_name, "field 'mConsultantName'");
    target.mConsultantName = finder.castView(view, R.id.consultant_name, "field 'mConsultantName'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.estateAnalyser = null;
    target.keeperAnalystLayout = null;
    target.keeperInitAnalystLayout = null;
    target.keeperAnalystIcon = null;
    target.keeperAnalyst = null;
    target.messageCountSeek = null;
    target.estateInitAnalyser = null;
    target.mKeeperModulesLayout = null;
    target.mScrollView = null;
    target.mToolbar = null;
    target.mToolbarkeeper = null;
    target.mNewhoueText = null;
    target.mSecondText = null;
    target.mConsultantLayout = null;
    target.mConsultantIcon = null;
    target.mConsultantCount = null;
    target.mConsultantName = null;
  }
}
