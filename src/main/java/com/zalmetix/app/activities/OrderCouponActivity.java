/*
 * Collects buyer details and an ID-card photo for a coupon and places the order. onCreate creates
 * one request object with a random serial number, then either binds the coupon data or first sends
 * the user to log in and binds on return. Taking a photo leads to a crop step and then an upload,
 * while choosing from the album crops within the picker and uploads directly. Both upload paths
 * read the file from ImageUtil.getCurrentPhotoFile(). A successful upload stores the returned file
 * name in mUploadPath. placeOrder validates the form, fills mRequest from the coupon and the form,
 * and on success hands the returned order to OrderCouponPayActivity.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.model.CouponBasicInfo;
import com.zalmetix.app.model.CouponOrderInfo;
import com.zalmetix.app.model.CouponOrderRequest;
import com.zalmetix.app.model.UploadRequest;
import com.zalmetix.app.model.UploadResult;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.util.ValidateUtil;

import java.io.File;
import java.util.UUID;

/**
 * 抵用券下单页
 */
public class OrderCouponActivity extends BaseActivity {

    // 接收界面参数-抵用券基本信息
    public static final String PARAM_COUPON_BASIC_INFO = "PARAM_COUPON_BASIC_INFO";

    // 启动 LoginActivity for result 请求 code
    private static final int REQUEST_LOGIN = 1;

    // 拍照请求 Code
    private static final int REQUEST_TAKE_PHOTO = 2;

    // 相册选照请求 Code
    private static final int REQUEST_CHOOSE_PHOTO = 3;

    // 相册选照后裁剪图片 Code
    private static final int REQUEST_CROP_PHOTO = 4;

    TextView mBuyBtn;
    EditText mNameEt;
    EditText mPhoneEt;
    EditText mCitizenIDNumEt;
    TextView mProductNameTv;
    TextView mEstateTv;
    TextView mQuantityTv;
    TextView mPriceTv;
    CheckBox mLicenseCb;
    /**
     * The tappable upload area. It is disabled while an upload runs so a second upload cannot
     * start.
     */
    View mUploadLayout;
    /**
     * Status row holding the progress bar and message. It is hidden only after a successful
     * upload.
     */
    View mUploadInfoLayout;
    ProgressBar mUploadProgressBar;
    TextView mUploadInfoText;
    ImageView mUploadPhoto;

    // 抵用券基本信息 （上个页面传递过来）
    private CouponBasicInfo mBasic;

    // 下单条件
    private CouponOrderRequest mRequest;

    // 身份证头像上传地址
    private String mUploadPath;

    /**
     * Opening the rules page also ticks the acceptance box, so reading the rules counts as
     * accepting them.
     */
    void onLicenseClick(View view) {
        mLicenseCb.setChecked(true);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_favour_rule));
        intent.putExtra("PARAM_NO_SHARE", true);
        intent.putExtra("PARAM_NEWS_URL", HttpConfig.SOTAO_FAVOUR_RULE_URL);
        startActivity(intent);
    }

    /**
     * Routes the dialog's two choices to the album picker or the camera. Each result comes back to
     * onActivityResult.
     */
    void onImageUploadClick(View view) {
        DialogHelper.showPicDialog(OrderCouponActivity.this, new DialogHelper.OnPicChooseListener() {
            @Override
            public void fromAlbum() {
                dispatchChoosePictureIntent();
            }

            @Override
            public void takePic() {
                dispatchTakePictureIntent();
            }
        });
    }

    /**
     * mBasic is set only in bindData, so this relies on the coupon data having been bound.
     */
    void onBuyClick(View view) {
        placeOrder(mBasic);
    }

    /**
     * mRequest and its serial number are created once per page. A retry after a failed order sends
     * the same serial number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon, true, true);
        mRequest = new CouponOrderRequest();
        mRequest.setSerialNumber(UUID.randomUUID().toString());
        // 未登录时先登录
        if (DataUtil.getUser() == null) {
            // bindData is postponed until this login returns in onActivityResult.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            bindData();
        }
    }

    /**
     * Fills the form from the coupon extra and the logged-in user. The phone field is prefilled
     * from getCallName, and the ID number comes from the user, not the coupon.
     */
    private void bindData() {
        mBasic = (CouponBasicInfo) getIntent().getSerializableExtra(PARAM_COUPON_BASIC_INFO);
        final LoginUser user = DataUtil.getUser();
        mNameEt.setText(mBasic.getCustomerName());
        mPhoneEt.setText(mBasic.getCallName());
        mCitizenIDNumEt.setText(user.getCardNumber());
        mProductNameTv.setText(mBasic.getCouponsTitle());
        mEstateTv.setText(mBasic.getEstateName());
        // The quantity is fixed at one; mRequest never receives a quantity.
        mQuantityTv.setText("1");
        // The price text is the coupon amount followed by the yuan sign.
        mPriceTv.setText(mBasic.getOrderAmount() + "元");
    }

    /**
     * 下单
     */
    private void placeOrder(final CouponBasicInfo basic) {
        // 验证
        if (ValidateUtil.isEmptyEditText(this, mNameEt, R.string.oc_no_name)) {
            // Checks stop at the first failure, in this order: name present, phone present, phone
            // format, ID number format, rules accepted. Each check shows its own message.
            return;
        }
        if (ValidateUtil.isEmptyEditText(this, mPhoneEt, R.string.oc_no_phone)) {
            return;
        }
        String phone = mPhoneEt.getText().toString();
        String citizenIDNum = mCitizenIDNumEt.getText().toString();
        if (!ValidateUtil.isValidPhone(phone)) {
            ToastUtil.show(this, getString(R.string.oc_invalid_phone));
            return;
        }
        if (!ValidateUtil.isValidCitizenID(citizenIDNum)) {
            ToastUtil.show(this, getString(R.string.oc_invalid_citizen_id_num));
            return;
        }
        if (!mLicenseCb.isChecked()) {
            ToastUtil.show(this, getString(R.string.oc_license_not_accept));
            return;
        }
        // 下单
        mBuyBtn.setEnabled(false);
        // The buy button is already disabled at this point. It is re-enabled only in the error
        // listener.
        showLoadingDialog();
        mRequest.setEstateID(basic.getEstateID());
        mRequest.setActivityID(basic.getActivityID());
        mRequest.setBuyerName(mNameEt.getText().toString());
        mRequest.setCellphone(phone);
        mRequest.setIDNumber(citizenIDNum);
        // mUploadPath stays null until an upload in uploadImage succeeds, and it is sent as it
        // stands.
        mRequest.setIDImageName(mUploadPath);
        mRequest.setCouponsTitle(basic.getCouponsTitle());
        mRequest.setOrderAmount(basic.getOrderAmount());
        mRequest.setReduceAmount(basic.getReduceAmount());
        mRequest.setReduceRate(basic.getReduceRate());
        mRequest.setUserID(DataUtil.getUser().getUserID());
        // The registration ID is sent as its string form.
        mRequest.setRegistrationID("" + basic.getRegistrationID());
        // Posts mRequest and parses the reply as a BaseModel wrapping a CouponOrderInfo.
        new WrappedRequest.Builder<CouponOrderInfo>(
                this, new TypeReference<BaseModel<CouponOrderInfo>>() {
        }, HttpConfig.ORDER_COUPONS)
                .setMethod(Request.Method.POST)
                .setRequestInfo(mRequest)
                .setListener(new WrappedRequest.Listener<CouponOrderInfo>() {
                    @Override
                    public void onResponse(BaseModel<CouponOrderInfo> response) {
                        // On success the page opens the payment page with the returned order and
                        // closes itself, so the buy button is never re-enabled here.
                        dismissLoadingDialog();
                        ToastUtil.show(OrderCouponActivity.this, getString(R.string.oc_order_successful));
                        Intent intent = new Intent(OrderCouponActivity.this, OrderCouponPayActivity.class);
                        intent.putExtra("PARAM_ORDER_COUPON_INFO", response.getData());

                        startActivity(intent);
                        finish();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A server or network error shows its message only if it has one. The
                        // button is re-enabled for another try with the same request object.
                        if (!StringUtil.isEmpty(error.getMessage())) {
                            ToastUtil.show(OrderCouponActivity.this, error.getMessage());
                        }
                        dismissLoadingDialog();
                        mBuyBtn.setEnabled(true);
                    }
                })
                .execute();
    }

    /**
     * Starts the camera only if some app handles the capture intent and an output file could be
     * created; otherwise nothing happens.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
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
     * Asks the picker to crop to a 1604:1000 aspect ratio with a 600x374 output. 1604/1000 = 1.604
     * and 600/374 is about 1.604, so the ratio matches the output size.
     */
    private void dispatchChoosePictureIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        File photoFile = ImageUtil.createImageFile(this);
        if (photoFile != null) {
            intent.setType("image/*");
            intent.putExtra("return-data", false);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1604);
            intent.putExtra("aspectY", 1000);
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 374);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A photo taken with the camera is cropped next, to the same 600x374 size the album picker
        // uses. The crop result then comes back under REQUEST_CROP_PHOTO.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // 按比例裁剪图片
            ImageUtil.cropImageUri(this, Uri.fromFile(ImageUtil.getCurrentPhotoFile()), 600, 374, REQUEST_CROP_PHOTO);
            return;
        }
        // 裁剪图片后上传
        if ((requestCode == REQUEST_CROP_PHOTO || requestCode == REQUEST_CHOOSE_PHOTO) && resultCode == RESULT_OK) {
            // upload the image
            uploadImage();
            return;
        }
        // 登录返回：登录成功则绑定数据，否则关闭页面
        if (requestCode == REQUEST_LOGIN) {
            // The login result binds the form only if the user is now stored; a cancel or a
            // missing user closes the page.
            if (resultCode == RESULT_OK && DataUtil.getUser() != null) {
                bindData();
            } else {
                finish();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Disabling the area and showing progress first gives the same busy state on every path.
        mUploadLayout.setEnabled(false);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);
        File file = ImageUtil.getCurrentPhotoFile();
        String msg = null;
        // convert image to base64 format
        if (file != null && file.exists()) {
            // Reads the photo file as base64. An empty result skips the request and falls through
            // to the message below.
            String base64Photo = ImageUtil.convertToBase64(file.getAbsolutePath());
            if (!StringUtil.isEmpty(base64Photo)) {
                UploadRequest request = new UploadRequest();
                request.setContent(base64Photo);
                request.setFileName(file.getName());
                // The upload is tagged as an identity card image.
                request.setType("identityCard");
                new WrappedRequest.Builder<UploadResult>(
                        this, new TypeReference<BaseModel<UploadResult>>() {
                }, HttpConfig.UPLOAD_IMG)
                        .setMethod(Request.Method.POST)
                        .setRequestInfo(request)
                        .setListener(new WrappedRequest.Listener<UploadResult>() {
                            @Override
                            public void onResponse(BaseModel<UploadResult> response) {
                                mUploadLayout.setEnabled(true);
                                // Only a non-empty OSS file name counts as success, and that name
                                // becomes the IDImageName of the order.
                                if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                                    mUploadPath = response.getData().getOssFile();
                                    // The preview shows the local photo path, not the uploaded
                                    // copy.
                                    ImageLoaderUtil.load(OrderCouponActivity.this, ImageUtil.getCurrentPhotoPath(), mUploadPhoto);
                                    ToastUtil.show(OrderCouponActivity.this, getString(R.string.upload_success));
                                    mUploadInfoLayout.setVisibility(View.GONE);
                                } else {
                                    // Keeps the status row visible, replacing the spinner with a
                                    // retry message.
                                    ToastUtil.show(OrderCouponActivity.this, getString(R.string.upload_failed));
                                    mUploadProgressBar.setVisibility(View.GONE);
                                    mUploadInfoText.setText(R.string.upload_failed_retry);
                                }
                            }
                        })
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mUploadLayout.setEnabled(true);
                                ToastUtil.show(OrderCouponActivity.this, getString(R.string.upload_failed));
                                // Makes the status row visible again before showing the retry
                                // text.
                                mUploadInfoLayout.setVisibility(View.VISIBLE);
                                mUploadProgressBar.setVisibility(View.GONE);
                                mUploadInfoText.setText(R.string.upload_failed_retry);
                            }
                        })
                        .execute();
            } else {
                // A missing file and an empty encoding both show the same image-size message.
                msg = getString(R.string.image_size_error);
            }
        } else {
            msg = getString(R.string.image_size_error);
        }
        // msg is set only when no request was sent. This block therefore resets the busy state for
        // local failures, while network outcomes are handled by the listeners.
        if (!StringUtil.isEmpty(msg)) {
            ToastUtil.show(this, msg);
            mUploadLayout.setEnabled(true);
            mUploadProgressBar.setVisibility(View.GONE);
            mUploadInfoText.setText(R.string.upload_failed_retry);
        }
    }
}
