/*
 * Binds QuestionsAnswersManActivity's ListView and TextView from the q_a_list and
 * close_question_answer ids on inject, and sets both back to null on reset. Each lookup is
 * required, so a layout missing either id fails during inject, and the casts fail if those views
 * have other types.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class QuestionsAnswersManActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.QuestionsAnswersManActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.q_a_list, "field 'mCloesManList'");
        target.mCloesManList = (ListView) finder.castView(view, R.id.q_a_list, "field 'mCloesManList'");
        view = finder.findRequiredView(source, R.id.close_question_answer, "field 'mCloesQusetionAnswer'");
        target.mCloesQusetionAnswer = (TextView) finder.castView(view, R.id.close_question_answer, "field 'mCloesQusetionAnswer'");
    }

    @Override
    public void reset(T target) {
        target.mCloesManList = null;
        target.mCloesQusetionAnswer = null;
    }
}
