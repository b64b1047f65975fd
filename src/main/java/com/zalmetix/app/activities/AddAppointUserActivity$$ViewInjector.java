/*
 * Binds the activity's view fields to views looked up by resource id in the given source, and
 * clears them again. inject finds each view, casts it to the field's widget type and assigns it;
 * reset sets the same seven fields back to null. The layout must already be in place when inject
 * runs, since every lookup goes through findRequiredView.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

@SuppressWarnings("unchecked")
public class AddAppointUserActivity$$ViewInjector<T extends AddAppointUserActivity> implements ButterKnife.Injector<T>{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is used only in the error raised when the id is missing or the
        // view is of another type.
        target.mUserListView = (PinnedHeaderListView)finder.castView((View)finder.findRequiredView(source, R.id.mListView, "field 'mUserListView'"), R.id.mListView, "field 'mUserListView'");
        target.mSerachEditText = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.search_edittext, "field 'mSerachEditText'"), R.id.search_edittext, "field 'mSerachEditText'");
        target.mAddedUserContainer = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.mAddedUserContainer, "field 'mAddedUserContainer'"), R.id.mAddedUserContainer, "field 'mAddedUserContainer'");
        target.mTopModule = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.top_module, "field 'mTopModule'"), R.id.top_module, "field 'mTopModule'");
        target.mComplete = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.complete, "field 'mComplete'"), R.id.complete, "field 'mComplete'");
        target.mMyAttentionUser = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_attention_user, "field 'mMyAttentionUser'"), R.id.my_attention_user, "field 'mMyAttentionUser'");
        // mCancel is bound to R.id.house_maplist_type rather than to an id of its own name.
        target.mCancel = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.house_maplist_type, "field 'mCancel'"), R.id.house_maplist_type, "field 'mCancel'");
    }

    @Override
    public void reset(T target) {
        // Clears every field that inject assigns, so the activity keeps no view references after
        // reset.
        target.mUserListView = null;
        target.mSerachEditText = null;
        target.mAddedUserContainer = null;
        target.mTopModule = null;
        target.mComplete = null;
        target.mMyAttentionUser = null;
        target.mCancel = null;
    }
}
