/*
 * Wires click handlers on six test-page image views to the matching navigation methods of
 * TestPageActivity. inject finds each id with findRequiredView; the quoted method name is used
 * when a view is missing. Each handler is a DebouncingOnClickListener, which drops clicks that
 * arrive in rapid succession after one has been handled, so a double tap does not open two
 * screens. Because only listeners are set and no target fields are assigned, reset has nothing to
 * clear.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class TestPageActivity$$ViewInjector<T extends TestPageActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // iv_testpage_1 calls the no-argument startActivity of the target, not the Intent-taking
        // framework method.
        view = finder.findRequiredView(source, R.id.iv_testpage_1, "method 'startActivity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.startActivity();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_testpage_2, "method 'startUsedHouseActivity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.startUsedHouseActivity();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_testpage_3, "method 'startUsedHouseMap'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.startUsedHouseMap();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_testpage_4, "method 'startZf'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.startZf();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_testpage_5, "method 'startZfy'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.startZfy();
                    }
                });
        // The last binding: iv_testpage_6 calls startapply, which opens the topic host application
        // screen.
        view = finder.findRequiredView(source, R.id.iv_testpage_6, "method 'startapply'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.startapply();
                    }
                });
    }

    @Override
    public void reset(T target) {
    }
}
