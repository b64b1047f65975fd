/*
 * Binds the feedback text field and the contact field from the layout into the activity on inject,
 * failing with the field name if either view is missing, and sets both to null on reset so the
 * activity must not use them afterwards.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

/**
 * 意见反馈视图注入类
 */
public class FeedBackActivity$$ViewInjector<T extends com.zalmetix.app.activities.FeedBackActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // 内容
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        // 联系信息
        view = finder.findRequiredView(source, R.id.contactInfo, "field 'contactInfo'");
        target.contactInfo = finder.castView(view, R.id.contactInfo, "field 'contactInfo'");
    }

    @Override
    public void reset(T target) {
        target.content = null;
        target.contactInfo = null;
    }
}
