/*
 * Lets the user write an introduction and attach one uploaded image for a topic, then posts them
 * to an apply endpoint or an update endpoint, chosen by an intent extra. In apply mode a draft
 * (text plus first photo) is kept in FileCache under a key built from the topic id: bindCache
 * restores it on create, and the back dialog saves or discards it. A picked photo comes back from
 * MatterPhotoPickerActivity, is Base64-encoded off the main thread and uploaded, and its returned
 * URL is written onto the PhotoItem. saveData reads that URL from index 0 of mSelectPhotos (apply)
 * or mIsAddPhotos (update), so a save succeeds only after an upload has finished or an existing
 * URL was passed in.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.TopicSettingActivity;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.ApplyTopicCompereCache;
import com.zalmetix.app.model.ApplyTopicCompereRequest;
import com.zalmetix.app.model.UploadRequest;
import com.zalmetix.app.model.UploadResult;
import com.zalmetix.app.model.matter.ApplyPermission;
import com.zalmetix.app.model.matter.ImgsWithSizeEntity;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

public class ApplyTopicCompereActivity extends BaseActivity {

    public static final String PARAM_TOPIC_ID = "PARAM_TOPIC_ID";
    public static final String PARAM_TOPIC_IMG = "PARAM_TOPIC_IMG";
    public static final String PARAM_TOPIC_COTENT = "PARAM_TOPIC_COTENT";
    public static final String TOPIC_STATE = "TOPIC_STATE";
    /**
     * Values for TOPIC_STATE. Only TOPIC_UPDATE selects update mode, and any other value selects
     * apply mode. A missing extra defaults to TOPIC_UPDATE.
     */
    public static final int TOPIC_APPLY = 1;
    public static final int TOPIC_UPDATE = 2;
    /**
     * Placed under PARAM_RESULT_DATA in the result intent after a successful apply.
     */
    public static final int UPDATE_SUCCESS = 0;

    /**
     * Matched in onActivityResult to recognise the photo picker's reply.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1;

    /**
     * Prefix of the draft cache key. "_" and the topic id are appended, so topic 42 uses
     * "CACHE_KEY_APPLY_TOPIC_COMPERE_42".
     */
    private static final String CACHE_KEY_APPLY_TOPIC_COMPERE = "CACHE_KEY_APPLY_TOPIC_COMPERE";
    public static final String PARAM_RESULT_DATA = "PARAM_RESULT_DATA";

    /**
     * The view fields are package-visible because the generated injector assigns them directly.
     */
    ScrollView mApplyTopicTopLayout;

    LinearLayout mApplyTopicTopMsgLayout;

    TextView mApplyMessage;

    RelativeLayout mLoadingLayout;

    LinearLayout mUploadLayout;

    RelativeLayout mUploadInfoLayout;

    ProgressBar mUploadProgressBar;

    TextView mUploadHint;

    ImageView mUploadRemoveBtn;

    ImageView mUploadImage;

    EditText mEditTextContent;
    private String mImgUrl;

    private Context mContext;
    private String mContent;
    /**
     * Set only in apply mode. The back dialog that shows it also runs only when mNeedCache is
     * true, which happens only in apply mode.
     */
    private String mCancelHint;
    /**
     * Gates bindCache, saveCache and removeCache, so all three do nothing in update mode.
     */
    private boolean mNeedCache = true;
    private int mTopicstate;
    private boolean mIsApply = true;
    private int mTopicId;

    /**
     * Photos returned by the picker, limited to one by the picker request. The save, cache and
     * upload paths read index 0.
     */
    private List<PhotoItem> mSelectPhotos = new ArrayList<>();

    /**
     * Update-mode photo list. It is seeded with the existing image URL and re-pointed at
     * mSelectPhotos after a successful upload in update mode.
     */
    private List<PhotoItem> mIsAddPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_topic_compere, true, true);
        mContext = this;
        // With no extras, mTopicId stays 0 and the topic id goes into both the cache key and the
        // request URLs.
        if(getIntent() != null){
            mTopicId = getIntent().getIntExtra(PARAM_TOPIC_ID, 0);
            mImgUrl = getIntent().getStringExtra(PARAM_TOPIC_IMG);
            mContent = getIntent().getStringExtra(PARAM_TOPIC_COTENT);
            mTopicstate = getIntent().getIntExtra(TOPIC_STATE,TOPIC_UPDATE);
        }
        if(mTopicstate == TOPIC_UPDATE){
            mIsApply = false;
            setTitle(getResources().getString(R.string.update_topic_hostpeople));
            mLoadingLayout.setVisibility(View.GONE);
            mNeedCache = false;
            // This item carries only the existing image URL, so saveData passes its image check
            // and resends that URL unless a new photo is uploaded.
            PhotoItem photoItem = new PhotoItem(null, null);
            photoItem.setUploadedUrl(mImgUrl);
            mIsAddPhotos.add(photoItem);
            mEditTextContent.setText(mContent);
            ImageLoaderUtil.load(mContext, mImgUrl, 50, mUploadImage, R.drawable.default_image);
            mEditTextContent.setText(mContent);
            mEditTextContent.setSelection(mEditTextContent.getText().length());
        }else {
            mIsApply = true;
            mNeedCache = true;
            mCancelHint = getString(R.string.issue_cancel_hint, "");
            mLoadingLayout.setVisibility(View.GONE);
            mApplyTopicTopLayout.setVisibility(View.VISIBLE);
            mApplyTopicTopMsgLayout.setVisibility(View.GONE);
            // Restoring a cached photo can start an upload at once, if the cached item has no
            // uploaded URL yet.
            bindCache();
        }
    }

    public void uploadTopicImage() {
        addImage();
    }

    /**
     * Checks run in this order: image first, then non-empty text. Length limits are enforced later
     * by checkInputLength inside the two save methods. In apply mode the photo must already carry
     * an uploaded URL, so tapping save while an upload is still running shows the add-image toast.
     */
    public void saveData(){
        if (!mIsApply){
            if(mIsAddPhotos.size() == 0){
                ToastUtil.show(mContext, getString(R.string.apply_topic_add_image_tag));
                return;
            }
        }else if (mSelectPhotos.size() == 0 || StringUtil.isEmpty(mSelectPhotos.get(0).getUploadedUrl())){
            ToastUtil.show(mContext, getString(R.string.apply_topic_add_image_tag));
            return;
        }
        String content = mEditTextContent.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(mContext, getString(R.string.apply_topic_add_hit_msg_tag));
            return;
        }
        ApplyTopicCompereRequest requestInfo = new ApplyTopicCompereRequest();
        // The text is trimmed before sending, so the length limits apply to the same trimmed text.
        requestInfo.setIntroduction(content.trim());

        if (mIsApply) {
            requestInfo.setThumb(mSelectPhotos.get(0).getUploadedUrl());
            saveApplyData(requestInfo);
        } else {
            requestInfo.setThumb(mIsAddPhotos.get(0).getUploadedUrl());
            saveUpdateData(requestInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current selection untouched.
        if (requestCode == REQUEST_CODE_PICK_PHOTO && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getSerializableExtra("SELECTED_PHOTOS") != null) {
                    // The whole list is replaced by the picker's selection, which is the list that
                    // was passed to the picker in addImage.
                    mSelectPhotos = (List<PhotoItem>) data.getSerializableExtra("SELECTED_PHOTOS");
                    updateImageLayout(mSelectPhotos);
                }
            }
        }
    }

    /**
     * For each photo, this shows a preview, arms the remove button and starts an upload if the
     * photo has no URL yet. The preview and the remove button are single views, so the last item
     * processed defines what they show and remove.
     */
    private void updateImageLayout(final List<PhotoItem> selectPhotos) {
        for (int index = 0; index < selectPhotos.size(); index++) {
            final PhotoItem item = selectPhotos.get(index);
            if (!StringUtil.isEmpty(item.getFullImageFileUri())) {
                // The preview loads from the file URI, and thumbnail(0.2f) first displays a copy
                // at 20% of full size.
                Glide.with(this).load(Uri.parse(item.getFullImageFileUri()))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_picker_image)
                                .error(R.drawable.default_picker_image)
                                .centerCrop()
                        ).thumbnail(0.2f).into(mUploadImage);
            }

            // The index is copied into a final local so the anonymous listener can capture it.
            final int finalIndex = index;
            mUploadRemoveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item from the list that was passed in. That list is
                    // mSelectPhotos when called from onActivityResult or bindCache, so hasEdited
                    // and saveData see the removal.
                    selectPhotos.remove(finalIndex);
                    mUploadRemoveBtn.setVisibility(View.GONE);
                    mUploadInfoLayout.setVisibility(View.GONE);
                    mUploadImage.setImageResource(R.drawable.icon_issue_add_photo);
                }
            });

            // Photos that already have a URL, such as a cached photo uploaded earlier, are not
            // sent again.
            if (StringUtil.isEmpty(item.getUploadedUrl())) {
                uploadImage(item);
            }
        }
    }

    private void addImage() {
        Intent intent = new Intent(this, MatterPhotoPickerActivity.class);
        intent.putExtra("SELECTED_PHOTOS", (Serializable) mSelectPhotos);
        // Limits the picker to one photo, which keeps the single preview and index-0 logic
        // consistent.
        intent.putExtra("KEY_MAX_PHOTO_COUNT", 1);
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    private void uploadImage(final PhotoItem photo) {
        // The upload reads from getFullImageUri as a file path, while the preview uses
        // getFullImageFileUri. With no path, the method returns before showing any progress.
        if (StringUtil.isEmpty(photo.getFullImageUri())) {
            return;
        }

        mUploadRemoveBtn.setVisibility(View.VISIBLE);
        showUploading();

        final File photoFile = new File(photo.getFullImageUri());
        if (photoFile.exists()) {
            final ImgsWithSizeEntity imageWithSize = new ImgsWithSizeEntity();

            // Encoding runs in doInBackground, away from the main thread. onPostExecute runs on
            // the main thread, where it fills the photo's size and starts the network request.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // The encoder is given 800 by 800 bounds and the size entity, which is then
                    // read for the width and height stored on the photo.
                    return ImageUtil.convertToBase64(photoFile.getAbsolutePath(), 800, 800, imageWithSize);
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    photo.setWidth(imageWithSize.getWidth());
                    photo.setHeight(imageWithSize.getHeight());

                    UploadRequest requestInfo = new UploadRequest();
                    requestInfo.setContent(result);
                    requestInfo.setFileName(photoFile.getName());
                    requestInfo.setType("weibo");

                    WrappedRequest.Builder<UploadResult> builder =
                            new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<UploadResult>>() {
                            }, HttpConfig.UPLOAD_IMG);
                    builder.setMethod(Request.Method.POST)
                           .setRequestInfo(requestInfo)
                           .setListener(new WrappedRequest.Listener<UploadResult>() {
                                      @Override
                                      public void onResponse(BaseModel<UploadResult> response) {
                                          // With no data or no ossFile, the item gets no URL and
                                          // the retry button is shown.
                                          if (response.getData() == null || StringUtil.isEmpty(response.getData().getOssFile())) {
                                              showUploadError(photo);
                                              return;
                                          }

                                          String ossFileUrl = response.getData().getOssFile();
                                          // In update mode this makes mIsAddPhotos the same list
                                          // as mSelectPhotos, so the URL set below is the one
                                          // saveUpdateData reads at index 0.
                                          if(!mIsApply){
                                              mIsAddPhotos = mSelectPhotos;
                                          }
                                          // Finds the uploaded item by equals() and stores the URL
                                          // on that list entry, which is what saveData and
                                          // saveCache read.
                                          for (PhotoItem item : mSelectPhotos) {
                                              if (item.equals(photo)) {
                                                  item.setUploadedUrl(ossFileUrl);
                                                  break;
                                              }
                                          }
                                          // On success only the progress overlay is hidden. The
                                          // remove button stays visible.
                                          mUploadInfoLayout.setVisibility(View.GONE);
                                      }
                                  }
                           )
                           .setErrorListener(new Response.ErrorListener() {
                                  @Override
                                  public void onErrorResponse(VolleyError volleyError) {
                                      showUploadError(photo);
                                  }
                              }
                           )
                           .execute("matter_image_upload_mission_" + photoFile.getName());

                }
            }.execute();
        }
    }

    /**
     * Turns the progress overlay into a retry control: the spinner is hidden, a failure hint is
     * shown and a tap re-runs the upload of the same photo.
     */
    private void showUploadError(final PhotoItem photo) {
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.GONE);
        mUploadHint.setText(R.string.upload_failed_retry);
        mUploadInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploading();
                // uploadImage calls showUploading itself, so the overlay is reset twice, and
                // either call also clears this retry listener.
                uploadImage(photo);
            }
        });
    }

    private void showUploading() {
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        // Clearing the click listener stops taps during an upload from starting a second one.
        mUploadInfoLayout.setOnClickListener(null);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadHint.setText(R.string.uploading);
    }

    @Override
    public void onBackPressed() {
        closeKeyWord();
        // The dialog appears only in apply mode with edits. Otherwise removeCache runs, which does
        // nothing in update mode, and the screen closes.
        if (mNeedCache && hasEdited()) {
            // Confirm saves the draft and closes. Cancel deletes the stored draft and closes, so a
            // discarded draft does not come back next time.
            DialogHelper.showVerifyDialog(this, mCancelHint, getString(R.string.dialog_no_save), getString(R.string.dialog_save), null, new DialogSelectedListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    saveCache();
                    finish();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    removeCache();
                    finish();
                }
            }, new DialogHelper.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            removeCache();
            finish();
        }
    }

    /**
     * True if any photo is selected, even one not yet uploaded, or if the text is non-empty.
     * TextUtils.isEmpty does not trim, so text of just " " counts as an edit.
     */
    public boolean hasEdited() {
        String introduction = mEditTextContent.getText().toString();
        return mSelectPhotos.size() > 0 || !TextUtils.isEmpty(introduction);
    }

    private void bindCache() {
        if (mNeedCache) {
            String cacheKey = CACHE_KEY_APPLY_TOPIC_COMPERE + "_" + mTopicId;
            // One draft is stored per topic, under the same key that saveCache and removeCache
            // build.
            ApplyTopicCompereCache cache = (ApplyTopicCompereCache) FileCache.getsInstance().get(cacheKey);

            if (cache != null) {
                if (mEditTextContent != null  && !StringUtil.isEmpty(cache.getIntroduction())) {
                    mEditTextContent.setText(cache.getIntroduction());
                }
                if (cache.getPhoto() != null) {
                    // A fresh list replaces any earlier selection, so the restored photo is the
                    // only one.
                    mSelectPhotos = new ArrayList<>();
                    mSelectPhotos.add(cache.getPhoto());
                    updateImageLayout(mSelectPhotos);
                }
            }
        }
    }

    /**
     * Stores the first photo and the untrimmed text. It writes only when at least one is present,
     * so an empty draft never overwrites the cache.
     */
    private void saveCache() {
        if (mNeedCache) {
            ApplyTopicCompereCache cache = new ApplyTopicCompereCache();
            String introduction = mEditTextContent.getText().toString();

            if(mSelectPhotos.size() > 0) {
                cache.setPhoto(mSelectPhotos.get(0));
            }
            if (!TextUtils.isEmpty(introduction)) {
                cache.setIntroduction(introduction);
            }
            if (!StringUtil.isEmpty(cache.getIntroduction()) || cache.getPhoto() != null) {
                FileCache.getsInstance().put(CACHE_KEY_APPLY_TOPIC_COMPERE + "_" + mTopicId, cache);
            }
        }
    }

    public void removeCache() {
        if (mNeedCache) {
            FileCache.getsInstance().remove(CACHE_KEY_APPLY_TOPIC_COMPERE + "_" + mTopicId);
        }
    }

    /**
     * Accepts trimmed lengths from 10 to 140 inclusive. For example, "  hello  " trims to 5 and
     * shows the minimum-length toast, while 141 characters shows the maximum-length toast. Empty
     * text returns false without a toast, a case saveData already blocks.
     */
    private boolean checkInputLength() {
        String content = mEditTextContent.getText().toString();

        if (!StringUtil.isEmpty(content)) {
            int hitLength = content.trim().length();
            if (hitLength > 140) {
                ToastUtil.show(mContext, getString(R.string.apply_topic_max_length));
                return false;
            }
            if (hitLength < 10) {
                ToastUtil.show(mContext, getString(R.string.apply_topic_min_length));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Posts the request to the apply URL formatted with the topic id. On success it deletes the
     * draft and returns RESULT_OK with the launching intent plus PARAM_RESULT_DATA set to
     * UPDATE_SUCCESS.
     */
    private void saveApplyData(ApplyTopicCompereRequest applyRequest) {
        if (checkInputLength() == true) {
            WrappedRequest.Builder<ApplyPermission> builder = new WrappedRequest.Builder<>(mContext,
                    new TypeReference<BaseModel<ApplyPermission>>() {
                    },
                    HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_APPLY, "" + mTopicId)
            );
            builder.setMethod(Request.Method.POST)
                   .setRequestInfo(applyRequest)
                   .setListener(new WrappedRequest.Listener<ApplyPermission>() {
                                   @Override
                                   public void onResponse(BaseModel<ApplyPermission> response) {
                                       // With no data, or a result that is not marked as success,
                                       // nothing is shown and the screen stays open.
                                       if (response.getData() == null) {
                                           return;
                                       }
                                       if (response.getData().isSuccess()) {
                                           removeCache();
                                           ToastUtil.show(mContext,getString(R.string.apply_compere_successfully));
                                           Intent intent = getIntent();
                                           intent.putExtra(PARAM_RESULT_DATA, UPDATE_SUCCESS);
                                           setResult(RESULT_OK, intent);
                                           finish();
                                       }
                                   }

                               }
                   )
                   .setErrorListener(new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError error) {
                           // Network errors show their message only when one is present; otherwise
                           // they fail silently.
                           if (null != error && !StringUtil.isEmpty(error.getMessage())) {
                               ToastUtil.show(mContext, error.getMessage());
                           }
                       }
                   })
                   .execute("save");
        }
    }

    /**
     * Same flow as saveApplyData against the update URL. It does not touch the draft cache, and it
     * sets TopicSettingActivity.TOPIC_SETTING_CHANGE to 0 before returning RESULT_OK with no data.
     */
    public void saveUpdateData(ApplyTopicCompereRequest updateRequest) {
        if (checkInputLength() == true) {
            WrappedRequest.Builder<ApplyPermission> builder = new WrappedRequest.Builder<>(mContext,
                    new TypeReference<BaseModel<ApplyPermission>>() {
                    },
                    HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_UPDATE, "" + mTopicId));
            builder.setMethod(Request.Method.POST)
                   .setRequestInfo(updateRequest)
                   .setListener(new WrappedRequest.Listener<ApplyPermission>() {
                                   @Override
                                   public void onResponse(BaseModel<ApplyPermission> response) {
                                       if (response.getData() == null) {
                                           return;
                                       }
                                       if (response.getData().isSuccess()) {
                                           ToastUtil.show(mContext,"修改话题主持人信息成功");
                                           TopicSettingActivity.TOPIC_SETTING_CHANGE = 0;
                                           setResult(RESULT_OK);
                                           finish();
                                       }
                                   }

                               }
                   )
                   .setErrorListener(new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError error) {
                           if (null != error && !StringUtil.isEmpty(error.getMessage())) {
                               ToastUtil.show(mContext, error.getMessage());
                           }
                       }
                   })
                   .execute("save");
        }
    }

}
