/*
 * Binds the views of a PersonActivity layout to its fields and click methods, and clears those
 * fields again. inject looks up each id inside source through the Finder, casts it to the field's
 * type, and wraps the click handlers in DebouncingOnClickListener so a tap reaches the activity's
 * method; reset nulls every field that inject assigned.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class PersonActivity$$ViewInjector<T extends PersonActivity> implements ButterKnife.Injector<T> {
    /**
     * target is the activity being filled and source is the root passed to the finder;
     * finder.findRequiredView throws when an id is absent, using the description string in its
     * message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and its click listener, so the same view object is cast
        // and then given a listener.
        view = finder.findRequiredView(source, R.id.mdPassword, "field 'mdPassword' and method 'mdOnclick'");
        target.mdPassword = finder.castView(view, R.id.mdPassword, "field 'mdPassword'");
        // The debouncing listener collapses rapid repeat taps into a single doClick, so mdOnclick
        // starts one password screen per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mdOnclick();
            }
        });
        target.mPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber'"), R.id.phoneNumber, "field 'mPhoneNumber'");
        target.mUserName = finder.castView(finder.findRequiredView(source, R.id.userName, "field 'mUserName'"), R.id.userName, "field 'mUserName'");
        // Both upload layouts are plain View fields, so no cast is needed.
        target.mUploadLayout = finder.findRequiredView(source, R.id.oc_upload_layout, "field 'mUploadLayout'");
        target.mUploadInfoLayout = finder.findRequiredView(source, R.id.oc_upload_info_layout, "field 'mUploadInfoLayout'");
        target.mUploadProgressBar = finder.castView(finder.findRequiredView(source, R.id.oc_upload_progress_bar, "field 'mUploadProgressBar'"), R.id.oc_upload_progress_bar, "field 'mUploadProgressBar'");
        target.mUploadInfoText = finder.castView(finder.findRequiredView(source, R.id.oc_upload_info_text, "field 'mUploadInfoText'"), R.id.oc_upload_info_text, "field 'mUploadInfoText'");
        view = finder.findRequiredView(source, R.id.ps_upload_photo, "field 'mUploadPhoto' and method 'onImageUploadClick'");
        target.mUploadPhoto = finder.castView(view, R.id.ps_upload_photo, "field 'mUploadPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onImageUploadClick(p0);
            }
        });
        // userNameLayout is bound only for its click, so there is no field for it and reset has
        // nothing to clear.
        view = finder.findRequiredView(source, R.id.userNameLayout, "method 'nameClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.nameClick(p0);
            }
        });
    }

    /**
     * Only fields are nulled; the click listeners set in inject stay attached to the views.
     */
    @Override public void reset(T target) {
        target.mdPassword = null;
        target.mPhoneNumber = null;
        target.mUserName = null;
        target.mUploadLayout = null;
        target.mUploadInfoLayout = null;
        target.mUploadProgressBar = null;
        target.mUploadInfoText = null;
        target.mUploadPhoto = null;
    }
}
