/*
 * Binds MessageListActivity's mListView to the message_list_lv view on inject and sets it back to
 * null on reset. The lookup is required, so a layout without that id makes inject fail.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MessageListActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MessageListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.message_list_lv, "field 'mListView'");
        target.mListView = (PagingListView) finder.castView(view, R.id.message_list_lv, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
