package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * View-binding class for {@link com.zalmetix.app.activities.BaseWebViewActivity}.
 */
public class BaseWebViewActivity$$ViewInjector<T extends BaseWebViewActivity> implements ButterKnife.Injector<T> {
    /**
     * Binds views for the specified target.  The following {@code sourceClass} types are supported:
     * <p/>
     * <ul>
     * <li>{@link android.app.Activity Activity}</li>
     * <li>{@link android.app.Dialog Dialog}</li>
     * <li>{@link android.view.View View}</li>
     * </ul>
     *
     * @param finder      The object to use to find views.
     * @param target      The target object.
     * @param sourceClass The type of source (see method description).
     */
    @Override
    public void inject(
            final ButterKnife.Finder finder,
            final T target,
            Object sourceClass
    ) {
        // toolbar_close is bound both as mToolbarClose and as the click target for onClose, which
        // finishes the activity.
        View view;
        view = (View) finder.findRequiredView(sourceClass, R.id.toolbar_close, "field 'mToolbarClose' and method 'onClose'");
        target.mToolbarClose = (TextView) finder.castView(view, R.id.toolbar_close, "field 'mToolbarClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClose();
            }
        });
        // The progress bar is required, since onProgressChanged dereferences it on every update.
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(sourceClass, R.id.web_view_progress_bar, "field 'mProgressBar'"), R.id.web_view_progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void reset(T target) {
        // There is no parent injector here, so reset only nulls these two fields.
        target.mToolbarClose = null;
        target.mProgressBar = null;
    }
}
