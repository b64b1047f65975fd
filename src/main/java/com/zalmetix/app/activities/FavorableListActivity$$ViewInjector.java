/*
 * Binds the activity's paging list field from the layout on inject and sets it to null on reset,
 * so mFavorableList is usable only after inject has run and until reset is called.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * 优惠列表视图注入类
 *
 */
public class FavorableListActivity$$ViewInjector<T extends com.zalmetix.app.activities.FavorableListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.favorableList, "field 'mFavorableList'");
        target.mFavorableList = finder.castView(view, R.id.favorableList, "field 'mFavorableList'");
    }

    @Override
    public void reset(T target) {
        target.mFavorableList = null;
    }
}
