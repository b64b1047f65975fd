/*
 * Shows the signed-in user's name, phone and avatar, and opens screens to change the password and
 * name. Tapping the photo runs uploadHead, which opens a gallery picker with a square crop. Its
 * result returns to onActivityResult under code 188. The chosen file is Base64-encoded and posted
 * to HttpConfig.UPLOAD_IMG, and the returned file name is kept in mUploadPath. updateInfo then
 * saves it on the account, and uploadHeadFM sends it once more through AppContext's API. Upload
 * progress is shown through the upload layout, progress bar and info text, and bindData runs on
 * create and on every resume.
 */
package com.zalmetix.app.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.zalmetix.app.R;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ResultResponse;
import com.zalmetix.app.model.UpdateUserInfoRequest;
import com.zalmetix.app.model.UploadRequest;
import com.zalmetix.app.model.UploadResult;
import com.zalmetix.app.utils.GlideEngine;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TLog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class PersonActivity extends BaseActivity {

    public static final String PARAM_COUPON_BASIC_INFO = "PARAM_COUPON_BASIC_INFO";

    /**
     * Request codes for startActivityForResult and cropImageUri; they must stay distinct from each
     * other and from 188, which the picture selector uses, because onActivityResult branches on
     * the code alone.
     */
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CROP_PHOTO = 4;

    /**
     * Package-private so PersonActivity$$ViewInjector can assign them during ButterKnife.inject;
     * they are null before inject and after reset.
     */
    TextView mdPassword;
    TextView mPhoneNumber;
    TextView mUserName;
    View mUploadLayout;
    View mUploadInfoLayout;
    ProgressBar mUploadProgressBar;
    TextView mUploadInfoText;
    ImageView mUploadPhoto;

    /**
     * Server file name from a successful upload, carried from the upload callback into updateInfo
     * and uploadHeadFM.
     */
    private String mUploadPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person, true, true);
        // Injection must follow setContentView because the lookups need the inflated views, and
        // bindData must follow injection because it writes to those fields.
        ButterKnife.inject(this);

        bindData();
    }

    /**
     * Does nothing when DataUtil holds no user; a null nickname is shown as an empty string, and
     * the avatar falls back to default_header.
     */
    public void bindData() {
        LoginUser user = DataUtil.getUser();
        if (user != null) {
            mUserName.setText(user.getNickName() == null ? "" : user.getNickName());
            mPhoneNumber.setText(user.getCellphone());
            ImageLoaderUtil.load(this, user.getAvatarImageUrl(), 160, mUploadPhoto,
                    R.drawable.default_header,
                    true);
        }
    }

    public void mdOnclick() {
        Intent intent = new Intent(this, UpdatePwdActivity.class);
        intent.putExtra("ISNEED_OLDPASS", false);
        startActivity(intent);
    }


    void onImageUploadClick(View view) {
        uploadHead();
    }

    /**
     * requestEach emits one Permission per requested permission, so with all three granted
     * uploadHead is called three times, and each denied permission shows its own toast.
     */
    private void getPermissions() {
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    // Set when this result is a denial, cleared for each result
                    boolean isDeniy = false;

                    @Override
                public void accept(Permission permission) throws Exception {
                    TLog.d("获取运行时权限 Permission result :" + permission);
                    // Reset on every result so an earlier denial does not produce a toast for a
                    // later grant.
                    isDeniy = false;
                    if (permission.granted) {
                        uploadHead();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        isDeniy = true;
                    } else {
                        isDeniy = true;
                    }
                    if (isDeniy) {
                        ToastUtil.showTextToast("获取权限失败，无法拍照");
                    }
                }
                });
    }

    //上传头像
    private void uploadHead(){
        // Picks one image, crops it 1:1 with the frame and grid hidden, and compresses it; the
        // result is delivered with code 188, which must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1,1)
                .showCropFrame(false)

                .showCropGrid(false)
                .scaleEnabled(true)
                .minimumCompressSize(2048)
                .forResult(188);
    }

    /**
     * Starts only when some app can handle the capture intent and ImageUtil.createImageFile
     * returns a file; the camera writes into that file, and the REQUEST_TAKE_PHOTO result is
     * cropped in onActivityResult.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = ImageUtil.createImageFile(this);

            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Asks the picker app through crop extras for a 1:1, 800 by 800 JPEG written into a newly
     * created file; if no file can be created, nothing is started.
     */
    private void dispatchChoosePictureIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        File photoFile = ImageUtil.createImageFile(this);
        if (photoFile != null) {
            intent.setType("image/*");
            intent.putExtra("return-data", false);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 800);
            intent.putExtra("outputY", 800);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This block runs apart from the switch below: a successful capture crops ImageUtil's
        // current photo to 800 by 800 under REQUEST_CROP_PHOTO, or shows create_image_failed when
        // no file is recorded.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            File file = ImageUtil.getCurrentPhotoFile();
            if (null != file) {
                ImageUtil.cropImageUri(this, Uri.fromFile(file), 800, 800,
                        REQUEST_CROP_PHOTO);
            } else {
                com.zalmetix.lib.util.ToastUtil.show(this, getString(R.string.create_image_failed));
            }
        }

        // Only code 188 has a case, so other successful results, including the capture handled
        // above, pass through the switch with no effect.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> localMedia;
            switch (requestCode) {
                case 188:
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    TLog.d("localMedia=="+new Gson().toJson(localMedia));
                    // Path order: the compressed path if compression ran, otherwise the crop path,
                    // and if that is empty the original path; for example an uncompressed pick
                    // with no crop path uploads the file at getPath.
                    if(localMedia.size()>0){
                        String path = "";
                        if (localMedia.get(0).isCompressed()) {  //压缩成功
                            path =localMedia.get(0).getCompressPath();
                        } else {
                            path =localMedia.get(0).getCutPath();
                        }
                        if(StringUtils.isEmpty(path)){
                            path = localMedia.get(0).getPath();
                        }
                        uploadHeadImage(path);
                    }
                    break;
            }

        }
    }


    /**
     * Disables the upload layout and shows progress with the uploading text; the empty-encoding
     * branch and the error listener re-enable it and hide the progress, and the response listener
     * re-enables it first, then on success hides the info layout and moves on to updateInfo.
     */
    private void uploadHeadImage(final String image) {
        mUploadLayout.setEnabled(false);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);
        String encodeBase64 = ImageUtil.convertToBase64(image);
        // An encoding that StringUtil.isEmpty rejects sends no request and goes straight to the
        // retry text.
        if (!StringUtil.isEmpty(encodeBase64)) {
            UploadRequest request = new UploadRequest();
            request.setContent(encodeBase64);
            // Every avatar upload from the picker uses the fixed name head and the type userface.
            request.setFileName("head");
            request.setType("userface");
            new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<UploadResult>>() {},
                    HttpConfig.UPLOAD_IMG).setMethod(Request.Method.POST).setRequestInfo(request)
                    .setListener(new WrappedRequest.Listener<UploadResult>() {@Override
                    public void onResponse(
                                    BaseModel<UploadResult> response) {
                        mUploadLayout.setEnabled(true);
                        // A response with no data or an empty file name counts as failure; the
                        // info layout stays visible with the retry text.
                        if (response.getData() == null || StringUtil.isEmpty(response.getData().getOssFile())) {
                            mUploadProgressBar.setVisibility(View.GONE);
                            mUploadInfoText.setText(R.string.upload_failed_retry);
                            return;
                        }
                        mUploadPath = response.getData().getOssFile();
                        // Shows the local file instead of fetching the uploaded copy, so the photo
                        // updates as soon as the server accepts it.
                        Glide.with(PersonActivity.this).load(image).into(mUploadPhoto);
                        mUploadInfoLayout.setVisibility(View.GONE);

                        // Runs only after a successful upload, so mUploadPath is already set when
                        // the profile update is sent.
                        updateInfo();
                    }
                    }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mUploadLayout.setEnabled(true);
                    mUploadInfoLayout.setVisibility(View.VISIBLE);
                    mUploadProgressBar.setVisibility(View.GONE);
                    mUploadInfoText.setText(R.string.upload_failed_retry);
                }
            }).execute();
        } else {
            mUploadLayout.setEnabled(true);
            mUploadProgressBar.setVisibility(View.GONE);
            mUploadInfoText.setText(R.string.upload_failed_retry);
        }
    }

    /**
     * Same flow as uploadHeadImage, but for ImageUtil's current photo, named by its file name and
     * shown with ImageLoaderUtil; the image_size_error toast at the end is reached when the file
     * does not exist or encodes to empty.
     */
    private void uploadImage() {
        File currentPhotoFile = ImageUtil.getCurrentPhotoFile();
        // Returns before any UI changes, so the upload layout stays enabled.
        if (null == currentPhotoFile) {
            com.zalmetix.lib.util.ToastUtil.show(this, getString(R.string.create_image_failed));
            return;
        }
        mUploadLayout.setEnabled(false);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);
        if (currentPhotoFile.exists()) {
            String encodeBase64 = ImageUtil.convertToBase64(currentPhotoFile.getAbsolutePath());
            if (!StringUtil.isEmpty(encodeBase64)) {
                UploadRequest request = new UploadRequest();
                request.setContent(encodeBase64);
                request.setFileName(currentPhotoFile.getName());
                request.setType("userface");
                new WrappedRequest.Builder<>(this,
                        new TypeReference<BaseModel<UploadResult>>() {}, HttpConfig.UPLOAD_IMG).setMethod(
                                        Request.Method.POST).setRequestInfo(request)
                        .setListener(new WrappedRequest.Listener<UploadResult>() {
                            @Override
                            public void onResponse(
                                    BaseModel<UploadResult> response) {
                                mUploadLayout.setEnabled(true);
                                if (response.getData() == null ||
                                        StringUtil.isEmpty(response.getData().getOssFile())) {
                                    mUploadProgressBar.setVisibility(View.GONE);
                                    mUploadInfoText.setText(R.string.upload_failed_retry);
                                    return;
                                }
                                mUploadPath = response.getData().getOssFile();
                                ImageLoaderUtil.load(PersonActivity.this,
                                        ImageUtil.getCurrentPhotoPath(), mUploadPhoto);
                                mUploadInfoLayout.setVisibility(View.GONE);
                                updateInfo();
                            }
                        }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mUploadLayout.setEnabled(true);
                        mUploadInfoLayout.setVisibility(View.VISIBLE);
                        mUploadProgressBar.setVisibility(View.GONE);
                        mUploadInfoText.setText(R.string.upload_failed_retry);
                    }
                }).execute();
                // Leaves the method so the size-error toast below is shown only when no request
                // was sent.
                return;
            }
        }
        com.zalmetix.lib.util.ToastUtil.show(this, getString(R.string.image_size_error));
    }

    /**
     * Sends the stored nickname unchanged together with the new avatar name, and is skipped when
     * no user is stored. On success it replaces the stored user, broadcasts update_view, shows the
     * server message, and then calls uploadHeadFM; a response with no data ends the chain there.
     */
    private void updateInfo(){
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        if (DataUtil.getUser() != null) {
            request.setNickName(DataUtil.getUser().getNickName());
            request.setAvatarImageName(mUploadPath);
           new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
                },
                HttpConfig.ACCOUNT_UPDATE_USER_INFO).setMethod(Request.Method.POST)
                .setRequestInfo(request).setListener(new WrappedRequest.Listener<LoginUser>() {
                @Override
                public void onResponse(BaseModel<LoginUser> response) {
                    if (response.getData() == null) {
                        return;
                    }
                    DataUtil.setUser(response.getData());
                    PersonActivity.this.sendBroadcast(new Intent("update_view"));
                    com.zalmetix.lib.util.ToastUtil.show(PersonActivity.this, response.getMessage());
                    uploadHeadFM(mUploadPath);
                }
            }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed profile update reuses the upload failure UI; the upload layout
                    // needs no re-enabling because the upload response already did that.
                    mUploadInfoLayout.setVisibility(View.VISIBLE);
                    mUploadProgressBar.setVisibility(View.GONE);
                    mUploadInfoText.setText(R.string.upload_failed_retry);
                }
            }).execute();
        }
    }

    private void uploadHeadFM(String headImageUrl){
        // Reads the user that updateInfo just stored with DataUtil.setUser, so the customer id
        // comes from the update response.
        LoginUser user = DataUtil.getUser();
        AppContext.getApi().uploadHeadImage(this,headImageUrl,user.getCustomerID(),new JsonCallback<ResultResponse>(ResultResponse.class) {
            @Override
            public void onSuccess(ResultResponse resultResponse, Call call, okhttp3.Response response) {
                // The result is only logged; nothing in the UI depends on this call.
                TLog.d("result=="+new Gson().toJson(resultResponse));
            }

            @Override
            public void onAfter(ResultResponse resultResponse, Exception e) {
                super.onAfter(resultResponse, e);
            }
        });
    }

    /**
     * After the name screen closes, onResume calls bindData, which shows the new name from
     * DataUtil.
     */
    void nameClick(View view){
        Intent intent = new Intent(PersonActivity.this, SettingNameActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Refreshes from DataUtil each time the screen comes to the front, so changes stored by
        // other screens or by updateInfo appear; on first launch this runs right after the call in
        // onCreate.
        bindData();
        super.onResume();
    }
}
