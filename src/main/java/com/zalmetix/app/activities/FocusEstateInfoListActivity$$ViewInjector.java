/*
 * Binds the list view and a plain anchor view from the layout on inject and clears both on reset.
 * The anchor needs no cast, since the activity only uses it as the place where its popover
 * appears.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * 关注小区视图注入类
 */
public class FocusEstateInfoListActivity$$ViewInjector<T extends com.zalmetix.app.activities.FocusEstateInfoListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // 资讯列表
        view = finder.findRequiredView(source, R.id.focus_estate_info_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.focus_estate_info_list_view, "field 'mListView'");
        // 按钮锚点
        view = finder.findRequiredView(source, R.id.menu_anchor, "field 'mAnchor'");
        target.mAnchor = view;
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mAnchor = null;
    }
}
