/*
 * Binds the views of the topic host screen to fields of the target activity and wires its two
 * click handlers. inject() looks up each required view by resource id, casts it to the field's
 * declared type and assigns it, so the fields can be used only after inject has run. The preview
 * image and the save button forward debounced clicks to uploadTopicImage() and saveData(). reset()
 * nulls the same eleven view fields again and leaves the click listeners on the views.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class ApplyTopicCompereActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.ApplyTopicCompereActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView/castView pair resolves the id against source. The quoted description
   * names the field or method, so a missing view reports which binding needed it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lly_apply_top, "field 'mApplyTopicTopLayout'");
    target.mApplyTopicTopLayout = finder.castView(view, R.id.lly_apply_top, "field 'mApplyTopicTopLayout'");
    view = finder.findRequiredView(source, R.id.lly_apply_top_msg, "field 'mApplyTopicTopMsgLayout'");
    target.mApplyTopicTopMsgLayout = finder.castView(view, R.id.lly_apply_top_msg, "field 'mApplyTopicTopMsgLayout'");
    view = finder.findRequiredView(source, R.id.tv_apply_msg, "field 'mApplyMessage'");
    target.mApplyMessage = finder.castView(view, R.id.tv_apply_msg, "field 'mApplyMessage'");
    view = finder.findRequiredView(source, R.id.rl_loading_text, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.rl_loading_text, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.lly_apply_top_upload, "field 'mUploadLayout'");
    target.mUploadLayout = finder.castView(view, R.id.lly_apply_top_upload, "field 'mUploadLayout'");
    view = finder.findRequiredView(source, R.id.mi_upload_info_layout, "field 'mUploadInfoLayout'");
    target.mUploadInfoLayout = finder.castView(view, R.id.mi_upload_info_layout, "field 'mUploadInfoLayout'");
    view = finder.findRequiredView(source, R.id.mi_upload_progress_bar, "field 'mUploadProgressBar'");
    target.mUploadProgressBar = finder.castView(view, R.id.mi_upload_progress_bar, "field 'mUploadProgressBar'");
    view = finder.findRequiredView(source, R.id.mi_upload_info_text, "field 'mUploadHint'");
    target.mUploadHint = finder.castView(view, R.id.mi_upload_info_text, "field 'mUploadHint'");
    view = finder.findRequiredView(source, R.id.view_matter_remove_image, "field 'mUploadRemoveBtn'");
    target.mUploadRemoveBtn = finder.castView(view, R.id.view_matter_remove_image, "field 'mUploadRemoveBtn'");
    // The preview image is both stored in a field and clicked, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.view_matter_preview_image, "field 'mUploadImage' and method 'uploadTopicImage'");
    target.mUploadImage = finder.castView(view, R.id.view_matter_preview_image, "field 'mUploadImage'");
    // The debouncing listener lets one click through and drops repeat clicks that arrive right
    // after it, so a double tap opens the picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // A click on the preview image starts photo picking in the activity.
          target.uploadTopicImage();
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'mEditTextContent'");
    target.mEditTextContent = finder.castView(view, R.id.content, "field 'mEditTextContent'");
    // The save button is only clicked and never stored, so reset() has no field to clear for it.
    view = finder.findRequiredView(source, R.id.save_button, "method 'saveData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // A debounced tap sends a single save attempt through the activity's validation.
          target.saveData();
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned, so the target stops holding its views.
   * Listeners set during inject are not removed.
   */
  @Override public void reset(T target) {
    target.mApplyTopicTopLayout = null;
    target.mApplyTopicTopMsgLayout = null;
    target.mApplyMessage = null;
    target.mLoadingLayout = null;
    target.mUploadLayout = null;
    target.mUploadInfoLayout = null;
    target.mUploadProgressBar = null;
    target.mUploadHint = null;
    target.mUploadRemoveBtn = null;
    target.mUploadImage = null;
    target.mEditTextContent = null;
  }
}
