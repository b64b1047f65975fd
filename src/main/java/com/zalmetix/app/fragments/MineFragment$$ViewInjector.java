/*
 * Binds MineFragment's views from an inflated layout. inject looks up five views by id and stores
 * them in the fragment's package-visible fields, then attaches click listeners to nine more ids,
 * each forwarding to one handler method on the fragment. MineFragment.onCreateView calls it
 * through ButterKnife.inject, so the fields are set before bindData reads them. reset nulls only
 * the five fields and leaves the listeners on their views.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from source.
        // castView checks the view against the field's widget type. A layout without these ids, or
        // with other widget types, therefore fails here during inflation rather than later.
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mLinearLlayoutNoLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lv_no_login, "field 'mLinearLlayoutNoLogin'"), R.id.lv_no_login, "field 'mLinearLlayoutNoLogin'");
        target.mLoginName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_username, "field 'mLoginName'"), R.id.login_username, "field 'mLoginName'");
        target.mHeader = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_header, "field 'mHeader'"), R.id.img_header, "field 'mHeader'");
        ((View) finder.findRequiredView(source, R.id.mineItemSetting, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.solicitLayout, "method 'solicitLayoutClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.solicitLayoutClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.myOrderLayout, "method 'orderClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.orderClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.myFavoriteLayout, "method 'favoriteLayout'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.favoriteLayout();
            }
        });
        ((View) finder.findRequiredView(source, R.id.browsingTV, "method 'browsingClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.browsingClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.mineLoginBtn, "method 'mineLoginBtnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.mineLoginBtnClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.mineRegistBtn, "method 'mineRegistBtnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.mineRegistBtnClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.head_layout, "method 'headLayoutClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.headLayoutClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.invite, "method 'inviteClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.inviteClick();
            }
        });
    }

    /**
     * Clears the five injected fields so the fragment no longer holds those views. The click
     * listeners set in inject stay on their views.
     */
    public void reset(T target) {
        target.titleView = null;
        target.mToolbar = null;
        target.mLinearLlayoutNoLogin = null;
        target.mLoginName = null;
        target.mHeader = null;
    }
}
