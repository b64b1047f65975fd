/*
 * Connects the settings screen's layout to the target activity: six views are stored in fields,
 * and eight views get click handlers that call the matching activity methods. The logout button is
 * both a field and a click target, so it is looked up once, and that same view is cast and wired.
 * reset clears only the six fields; the click listeners stay on their views.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mCacheValue = finder.castView((View) finder.findRequiredView(source, R.id.setting_cache_value, "field 'mCacheValue'"), R.id.setting_cache_value, "field 'mCacheValue'");
    // Reused holder for each view that receives a click listener; every lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.logout_button, "field 'mLogoutButton' and method 'logoutClick'");
    target.mLogoutButton = finder.castView(view, R.id.logout_button, "field 'mLogoutButton'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the current one, so a quick double tap calls logoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logoutClick(p0);
      }
    });
    // The version text and the two switches are bound as fields only; the activity sets their
    // listeners itself.
    target.mVersion = finder.castView((View) finder.findRequiredView(source, R.id.version, "field 'mVersion'"), R.id.version, "field 'mVersion'");
    target.mSwitchButton = finder.castView((View) finder.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton'"), R.id.switchButton, "field 'mSwitchButton'");
    target.mSwitchButtonDetail = finder.castView((View) finder.findRequiredView(source, R.id.switchButtonDetail, "field 'mSwitchButtonDetail'"), R.id.switchButtonDetail, "field 'mSwitchButtonDetail'");
    target.mPushBindingLayout = finder.castView((View) finder.findRequiredView(source, R.id.push_binding_layout, "field 'mPushBindingLayout'"), R.id.push_binding_layout, "field 'mPushBindingLayout'");
    // Views bound only for clicks have no field, and their description string names just the
    // method, which appears in the error if the id is missing.
    view = (View) finder.findRequiredView(source, R.id.setting_sotao_summary, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.call_phone, "method 'onCallClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCallClick(p0);
      }
    });
    // The cache row, not the value text inside it, receives the click that clears the cache.
    view = (View) finder.findRequiredView(source, R.id.setting_cache_layout, "method 'onCacheClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCacheClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_rule, "method 'onClickRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRule(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setting_feed_back, "method 'onFeedBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFeedBackClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.not_disturb, "method 'disturbClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disturbClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.version_check_update, "method 'checkUpdateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkUpdateClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.logout_account, "method 'logoutAccountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logoutAccountClick(p0);
      }
    });
  }

  /**
   * Handlers wired in inject are not removed here, so a tap on a still-existing view keeps
   * reaching target.
   */
  @Override public void reset(T target) {
    target.mCacheValue = null;
    target.mLogoutButton = null;
    target.mVersion = null;
    target.mSwitchButton = null;
    target.mSwitchButtonDetail = null;
    target.mPushBindingLayout = null;
  }
}
