/*
 * Binds the six views of the topic search screen onto the activity's package-visible fields, and
 * clears those fields again. inject looks up each id in the given source with findRequiredView,
 * then casts the view to the field's declared type. reset nulls the same six fields so the
 * activity stops holding the views.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class SearchTopicListActivity$$ViewInjector<T extends SearchTopicListActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the target field, so a missing id is reported against the
        // field it was meant for; the same text is passed to castView for a type mismatch.
        view = finder.findRequiredView(source, R.id.search_edittext, "field 'mSearchTopicEditText'");
        target.mSearchTopicEditText = finder.castView(view, R.id.search_edittext, "field 'mSearchTopicEditText'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
        view = finder.findRequiredView(source, R.id.topic_hot_list_view, "field 'mTopicHotListView'");
        target.mTopicHotListView = finder.castView(view, R.id.topic_hot_list_view, "field 'mTopicHotListView'");
        view = finder.findRequiredView(source, R.id.search_topic_list_view, "field 'mSearchTopicListView'");
        target.mSearchTopicListView = finder.castView(view, R.id.search_topic_list_view, "field 'mSearchTopicListView'");
        view = finder.findRequiredView(source, R.id.topicTop, "field 'mTopicTopLayout'");
        target.mTopicTopLayout = finder.castView(view, R.id.topicTop, "field 'mTopicTopLayout'");
        view = finder.findRequiredView(source, R.id.topicBottom, "field 'mTopicBottomLayout'");
        target.mTopicBottomLayout = finder.castView(view, R.id.topicBottom, "field 'mTopicBottomLayout'");
    }

    @Override
    public void reset(T target) {
        // Each field assigned in inject is cleared here, so adding a binding means adding its null
        // here too.
        target.mSearchTopicEditText = null;
        target.mCancel = null;
        target.mTopicHotListView = null;
        target.mSearchTopicListView = null;
        target.mTopicTopLayout = null;
        target.mTopicBottomLayout = null;
    }
}
