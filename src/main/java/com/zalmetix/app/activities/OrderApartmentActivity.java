/*
 * Runs the apartment order form. It takes a Product and a HouseDetailCommonInfo from the intent,
 * sends a logged-out user to LoginActivity first, then fetches the estate's promotions and payment
 * options and fills the form from them and from the user's profile. bindData creates mRequest, the
 * order being built; after that, coupon taps, payment checkboxes, the ID photo upload and
 * placeOrder all write into it. setPrice and resetPrice keep the shown prices and the request's
 * amount and promotion ids in step. A successful POST passes the result to
 * OrderApartmentPayActivity and closes this screen.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.model.ApartmentOrderActivityItem;
import com.zalmetix.app.model.ApartmentOrderPromotes;
import com.zalmetix.app.model.ApartmentOrderRequest;
import com.zalmetix.app.model.CouponOrderInfo;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.OrderPaymentInfo;
import com.zalmetix.app.model.Product;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OrderApartmentActivity extends BaseActivity {
    /**
     * Intent extra keys for a Serializable Product and HouseDetailCommonInfo; both are
     * dereferenced directly later, so callers must supply both.
     */
    public static final String PARAM_PRODUCT_INFO = "PARAM_PRODUCT_INFO";
    public static final String PARAM_COMMON_INFO = "PARAM_COMMON_INFO";
    private static final String REQUEST_KEY_PROMOTE = "REQUEST_KEY_PROMOTE";
    /**
     * Request codes told apart in onActivityResult; a camera shot goes through a crop step (4)
     * before upload, while an album pick goes straight to upload.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CROP_PHOTO = 4;

    /**
     * The view fields are package-private because OrderApartmentActivity$$ViewInjector assigns
     * them directly; they are null before injection and after reset.
     */
    ScrollView mScrollView;

    TextView mBuyBtn;

    EditText mNameEt;

    EditText mPhoneEt;

    EditText mCitizenIDNumEt;

    LinearLayout mCouponLayout;

    LinearLayout mCouponContainer;

    TextView mProductNameTv;

    TextView mEstateTv;

    TextView mTotalPriceTv;

    TextView mSubPriceTv;

    TextView mDepositTv;

    TextView mActualPriceTv;

    /**
     * Buy-rules acceptance; placeOrder won't submit until it is ticked, and onLicenseClick ticks
     * it.
     */
    CheckBox mLicenseCb;

    View mUploadLayout;

    View mUploadInfoLayout;

    ProgressBar mUploadProgressBar;

    TextView mUploadInfoText;

    ImageView mUploadPhoto;

    LinearLayout mOnlineLayout;

    /**
     * bindData turns this box's state into paid type 1 (online) or 0 (offline), and the bind*Click
     * listeners keep it and mOfflineCheckbox in step.
     */
    CheckBox mOnlineCheckbox;

    LinearLayout mOffflineLayout;

    TextView mOfflineTextView;

    CheckBox mOfflineCheckbox;

    private Product mProduct;
    private HouseDetailCommonInfo mCommonInfo;
    /**
     * The order under construction; it stays null until a promotion response reaches bindData, and
     * placeOrder does nothing while it is null, for example after the promotion request failed.
     */
    private ApartmentOrderRequest mRequest;
    /**
     * Server file reference from a successful ID photo upload, sent as IDImageName; stays null if
     * no upload succeeded.
     */
    private String mUploadPath;
    /**
     * Sales office address from the promotion response, added to the order result handed to the
     * pay screen; null when the response had none.
     */
    private String mAddress;

    /**
     * Opening the buy rules counts as accepting them: the checkbox is ticked before the rules page
     * starts.
     */
    void onLicenseClick(View v) {
        mLicenseCb.setChecked(true);

        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_buy_rule));
        intent.putExtra("PARAM_NO_SHARE", true);
        intent.putExtra("PARAM_NEWS_URL", HttpConfig.SOTAO_BUY_RULE_URL);
        startActivity(intent);
    }

    /**
     * Both choices end in onActivityResult: the camera path through REQUEST_TAKE_PHOTO and a crop,
     * the album path through REQUEST_CHOOSE_PHOTO straight to upload.
     */
    void onImageUploadClick(View v) {
        DialogHelper.showPicDialog(this, new DialogHelper.OnPicChooseListener() {
            @Override
            public void takePic() {
                dispatchTakePictureIntent();
            }

            @Override
            public void fromAlbum() {
                dispatchChoosePictureIntent();
            }
        });
    }

    void onBuyClick(View v) {
        placeOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apartment,true,true);
        mProduct = (Product) getIntent().getSerializableExtra(PARAM_PRODUCT_INFO);
        mCommonInfo = (HouseDetailCommonInfo) getIntent().getSerializableExtra(PARAM_COMMON_INFO);

        // With no logged-in user the promotion fetch is deferred to onActivityResult after login,
        // or the screen finishes if login didn't succeed; the scroll view is only made visible
        // once requestPromote answers.
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            requestPromote(mCommonInfo.getEstateID(), mCommonInfo.getPropertyTypeID());
        }
    }

    /**
     * The two ids fill the ORDER_APARTMENT_PROMOTE URL template as strings. Success and failure
     * both reveal the form and hide the loading view, but only success calls bindData; after a
     * failure mRequest stays null and the coupon section is shown with no rows added.
     */
    private void requestPromote(Integer estateID, Integer propertyTypeID) {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<ApartmentOrderPromotes>>() {
                },
                HttpConfig.getFormatUrl(HttpConfig.ORDER_APARTMENT_PROMOTE, "" + estateID, "" + propertyTypeID))
                .setListener(new WrappedRequest.Listener<ApartmentOrderPromotes>() {
                    @Override
                    public void onResponse(BaseModel<ApartmentOrderPromotes> response) {
                        mScrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        ApartmentOrderPromotes activities = response.getData();
                        bindData(activities);
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mScrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        mCouponLayout.setVisibility(View.VISIBLE);
                    }
                }).execute(REQUEST_KEY_PROMOTE);
    }

    /**
     * Order matters: mRequest is created before resetPrice, which writes the default amount into
     * it, and the listeners bound by setCoupons and setPayment touch mRequest only on later taps.
     * A null response skips those three steps and leaves the layout's default visibility. getUser
     * is expected to be non-null here because this only runs after the login check.
     */
    private void bindData(ApartmentOrderPromotes activities) {
        if (activities != null) {
            setCoupons(activities);
            setAddress(activities);
            setPayment(activities);
        }

        LoginUser user = DataUtil.getUser();

        mNameEt.setText(user.getRealName());
        mPhoneEt.setText(user.getCellphone());
        mCitizenIDNumEt.setText(user.getCardNumber());

        mProductNameTv.setText(mProduct.getProductName());
        mEstateTv.setText(mCommonInfo.getEstateName());

        mRequest = new ApartmentOrderRequest();
        mRequest.setSerialNumber(UUID.randomUUID().toString());
        mRequest.setEstateID(mCommonInfo.getEstateID());
        mRequest.setUserID(user.getUserID());
        // Taken from the checkbox's current state; the bind*Click listeners recompute it on later
        // taps.
        mRequest.setPaidType(mOnlineCheckbox.isChecked() ? 1 : 0);
        mRequest.setProductID(mProduct.getProductID());

        resetPrice();
    }

    /**
     * Each option is either wired up or hidden. If paymentInfo is null, nothing is hidden or
     * bound, and the paid type keeps the value bindData read from the checkbox.
     */
    private void setPayment(ApartmentOrderPromotes activities) {
        OrderPaymentInfo paymentInfo = activities.getPaymentInfo();
        if (paymentInfo != null){
            if (paymentInfo.isSupportOnlinePayment()){
                bindOnlineClick();
            } else {
                mOnlineLayout.setVisibility(View.GONE);
            }

            if (paymentInfo.isSupportOfflinePayment()){
                bindOfflineClick();
            } else {
                mOffflineLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * mAddress is set only for a non-empty address, so placeOrder leaves the result's address
     * alone otherwise.
     */
    private void setAddress(ApartmentOrderPromotes activities) {
        if (activities.getEstateInfo() != null && !StringUtil.isEmpty(activities.getEstateInfo().getSalesOfficeAddress())) {
            mOfflineTextView.setText(activities.getEstateInfo().getSalesOfficeAddress());
            mAddress = activities.getEstateInfo().getSalesOfficeAddress();
        }
    }

    /**
     * Adds one row per item to mCouponContainer. The promotion list wins: activity rows are built
     * only when there are no promotions, and the section is hidden when both lists are empty.
     * checkedTextViews and licenseCbs are parallel, with index i of each belonging to the same
     * activity row. The license listener relies on that pairing, and licenseCbs stays empty for
     * promotion rows.
     */
    private void setCoupons(ApartmentOrderPromotes activities) {
        List<ApartmentOrderActivityItem> competitions = activities.getActivityList();
        List<ApartmentOrderActivityItem> favours = activities.getPromotionList();
        final List<CheckedTextView> checkedTextViews = new ArrayList<>();
        final List<CheckBox> licenseCbs = new ArrayList<>();

        if (favours != null && favours.size() > 0) {
            mCouponLayout.setVisibility(View.VISIBLE);

            for (final ApartmentOrderActivityItem item : favours) {
                View itemView = getLayoutInflater().inflate(R.layout.view_order_apartment_coupon_item, mCouponContainer, false);
                TextView nameTv = (TextView) itemView.findViewById(R.id.oa_coupon_name);
                TextView feeTv = (TextView) itemView.findViewById(R.id.oa_coupon_fee);
                final CheckedTextView useCtv = (CheckedTextView) itemView.findViewById(R.id.oa_use_coupon);
                TextView codeTv = (TextView) itemView.findViewById(R.id.oa_coupon_code);
                View codeLayout = itemView.findViewById(R.id.oa_coupon_code_layout);
                View licenseLayout = itemView.findViewById(R.id.oa_license_layout);

                nameTv.setText(item.getDisplayTitle());
                feeTv.setText(item.getFormatSalesAmount());
                useCtv.setText(R.string.oa_use);
                codeTv.setText(item.getPromotionCodeID() + "");
                codeLayout.setVisibility(View.VISIBLE);
                licenseLayout.setVisibility(View.GONE);
                // CheckedTextView doesn't toggle itself on click, hence the explicit toggle.
                // Selecting clears every row, including this one, prices this item, and then the
                // toggle marks only this row; tapping the selected row restores base prices and
                // the toggle clears it. Example: A selected, tap B, so A and B are cleared,
                // setPrice(B) runs, and B ends up checked.
                useCtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!useCtv.isChecked()) {
                            for (int i = 0; i < checkedTextViews.size(); i++) {
                                checkedTextViews.get(i).setChecked(false);
                            }
                            setPrice(item);
                        } else {
                            resetPrice();
                        }


                        ((CheckedTextView) v).toggle();
                    }
                });
                checkedTextViews.add(useCtv);
                mCouponContainer.addView(itemView);
            }
        } else if (competitions != null && competitions.size() > 0) {
            mCouponLayout.setVisibility(View.VISIBLE);

            for (final ApartmentOrderActivityItem competition : competitions) {
                View itemView = getLayoutInflater().inflate(R.layout.view_order_apartment_coupon_item, mCouponContainer, false);
                TextView nameTv = (TextView) itemView.findViewById(R.id.oa_coupon_name);
                TextView feeTv = (TextView) itemView.findViewById(R.id.oa_coupon_fee);
                final CheckedTextView useCtv = (CheckedTextView) itemView.findViewById(R.id.oa_use_coupon);
                View codeLayout = itemView.findViewById(R.id.oa_coupon_code_layout);
                View licenseLayout = itemView.findViewById(R.id.oa_license_layout);
                final CheckBox licenseCb = (CheckBox) itemView.findViewById(R.id.oa_coupon_license);
                TextView licenseLinkTv = (TextView) itemView.findViewById(R.id.oa_coupon_license_link);

                // Opening the discount rules ticks this row's license box, as onLicenseClick does
                // for the main one.
                licenseLinkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        licenseCb.setChecked(true);

                        Intent intent = new Intent(OrderApartmentActivity.this, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_favour_rule));
                        intent.putExtra("PARAM_NO_SHARE", true);
                        intent.putExtra("PARAM_NEWS_URL", HttpConfig.SOTAO_FAVOUR_RULE_URL);
                        startActivity(intent);
                    }
                });

                // Unticking a row's license cancels that row: its index in licenseCbs picks the
                // matching CheckedTextView, which is cleared, and prices return to base. Ticking
                // does nothing here. The loop bound uses checkedTextViews, which has the same
                // length as licenseCbs in this branch since both get one entry per row.
                licenseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            for (int i = 0; i < checkedTextViews.size(); i++) {
                                CheckBox licenseCb = licenseCbs.get(i);
                                if (licenseCb == buttonView) {
                                    checkedTextViews.get(i).setChecked(false);
                                    resetPrice();
                                    break;
                                }
                            }
                        }
                    }
                });

                nameTv.setText(competition.getDisplayTitle());
                feeTv.setText(competition.getFormatSalesAmount());
                useCtv.setText(R.string.oa_take_part);
                // A row can be joined only with its license ticked. Joining clears every selection
                // and every other row's license. Clearing a ticked license fires the listener
                // above, which calls resetPrice, so setPrice must come after the loop for this
                // row's price to stick. Tapping a joined row unticks its license; that listener
                // clears the selection and resets prices, and then resetPrice runs again.
                useCtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!licenseCb.isChecked()) {
                            ToastUtil.show(OrderApartmentActivity.this, getString(R.string.oc_license_not_accept));
                            return;
                        }

                        if (!useCtv.isChecked()) {
                            for (int i = 0; i < checkedTextViews.size(); i++) {
                                checkedTextViews.get(i).setChecked(false);
                                CheckBox cb = licenseCbs.get(i);
                                if (cb != licenseCb) {
                                    cb.setChecked(false);
                                }
                            }
                            setPrice(competition);
                            useCtv.toggle();
                        } else {
                            licenseCb.setChecked(false);
                            resetPrice();
                        }
                    }
                });
                codeLayout.setVisibility(View.GONE);
                licenseLayout.setVisibility(View.VISIBLE);

                licenseCbs.add(licenseCb);
                checkedTextViews.add(useCtv);
                mCouponContainer.addView(itemView);
            }
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A CheckBox flips itself before its click listener runs. If offline is now ticked, online is
     * unticked; if the tap just unticked offline, it is ticked again, so the chosen option can't
     * be cleared by tapping it. Paid type is then recomputed from the online box: offline tapped
     * while online was ticked gives 0. The row forwards taps through performClick so the same path
     * runs.
     */
    private void bindOfflineClick() {
        View.OnClickListener offlineListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOfflineCheckbox.isChecked()) {
                    mOnlineCheckbox.setChecked(false);
                } else {
                    mOfflineCheckbox.setChecked(true);
                }
                mRequest.setPaidType(mOnlineCheckbox.isChecked() ? 1 : 0);
            }
        };
        mOfflineCheckbox.setOnClickListener(offlineListener);

        mOffflineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOfflineCheckbox.performClick();
            }
        });
    }

    /**
     * Mirror of bindOfflineClick with the roles swapped: a tap on online always ends with online
     * ticked and paid type 1.
     */
    private void bindOnlineClick() {
        View.OnClickListener onlineListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnlineCheckbox.isChecked()) {
                    mOfflineCheckbox.setChecked(false);
                } else {
                    mOnlineCheckbox.setChecked(true);
                }
                mRequest.setPaidType(mOnlineCheckbox.isChecked() ? 1 : 0);
            }
        };

        mOnlineCheckbox.setOnClickListener(onlineListener);
        mOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnlineCheckbox.performClick();
            }
        });
    }

    /**
     * Base pricing with no discount: total and subscribed price both show the listing price in
     * ten-thousands, deposit and actual payment show the subscription amount, the order amount is
     * the plain subscription payment, and both promotion ids are cleared.
     */
    private void resetPrice() {
        mTotalPriceTv.setText(mProduct.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
        mSubPriceTv.setText(mProduct.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
        mDepositTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        mActualPriceTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        mRequest.setOrderAmount(mProduct.getSubscribePayAmount());
        mRequest.setPromotionCodeID(null);
        mRequest.setActivityID(null);
    }

    /**
     * The discounted price in ten-thousand units is listing minus listing times reduceRate when
     * the rate is positive, otherwise listing minus reduceAmount, divided by 10000. Example:
     * listing 1,500,000 at rate 0.05 gives 1,425,000 / 10000 = 142.50; with reduceAmount 20,000 it
     * gives 148.00. Dividing by 10000 always gives a terminating decimal, so the unscaled divide
     * cannot throw.
     */
    private void setPrice(ApartmentOrderActivityItem item) {
        mTotalPriceTv.setText(mProduct.getListingPriceForTenThousand() + getString(R.string.price_w_unit));

        BigDecimal tenThousand = new BigDecimal("10000");

        BigDecimal subPrice;
        if (item.getReduceRate() > 0) {
            // Building from Double.toString keeps the decimal as printed, so 0.05 stays 0.05
            // rather than the binary double's long expansion.
            BigDecimal listingPrice = new BigDecimal(Double.toString(mProduct.getListingPrice()));
            subPrice = listingPrice.subtract(listingPrice.multiply(new BigDecimal(Double.toString(item.getReduceRate())))).divide(tenThousand);
        } else {
            subPrice = new BigDecimal(Double.toString(mProduct.getListingPrice())).
                    subtract(new BigDecimal(Double.toString(item.getReduceAmount()))).divide(tenThousand);
        }

        // HALF_EVEN rounds ties toward the even digit, so 142.125 becomes 142.12.
        String subPriceText = subPrice.setScale(2, RoundingMode.HALF_EVEN).toString();
        mSubPriceTv.setText(subPriceText + getString(R.string.price_w_unit));
        mDepositTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));


        // With a promotion code the amount due stays the plain subscription payment. With an
        // activity, its sales amount is added: 20,000 + 500 is charged and shown as 20500.00. When
        // neither id is set, the request's ids and amount and the actual-payment text keep their
        // earlier values.
        if (item.getPromotionCodeID() != null && item.getPromotionCodeID() != 0) {
            mRequest.setPromotionCodeID(item.getPromotionCodeID() + "");
            mRequest.setOrderAmount(mProduct.getSubscribePayAmount());
            mActualPriceTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        } else if (item.getActivityID() != 0) {
            BigDecimal actualPrice = new BigDecimal(Double.toString(mProduct.getSubscribePayAmount())).add(
                    new BigDecimal(Double.toString(item.getSalesAmount())));
            mRequest.setActivityID(item.getActivityID() + "");
            mRequest.setOrderAmount(actualPrice.doubleValue());
            String actualPriceText = actualPrice.setScale(2, RoundingMode.HALF_EVEN).toString();
            mActualPriceTv.setText(actualPriceText + getString(R.string.price_unit));
        }
    }

    /**
     * Photo results other than RESULT_OK are ignored. A camera shot is cropped to 600x374 and
     * comes back as REQUEST_CROP_PHOTO; crop and album results both upload the current photo file.
     * A login that was cancelled or left no user closes this screen; otherwise the promotion fetch
     * starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            ImageUtil.cropImageUri(this, Uri.fromFile(ImageUtil.getCurrentPhotoFile()), 600, 374, REQUEST_CROP_PHOTO);
        } else if ((requestCode == REQUEST_CROP_PHOTO ||
                requestCode == REQUEST_CHOOSE_PHOTO) && resultCode == RESULT_OK) {
            uploadImage();
        } else if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK && DataUtil.getUser() != null) {
                requestPromote(mCommonInfo.getEstateID(), mCommonInfo.getPropertyTypeID());
            } else {
                finish();
            }
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = ImageUtil.createImageFile(this);

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera writes the full image into this file instead of returning it; the
                // crop in onActivityResult works on ImageUtil.getCurrentPhotoFile(), which must be
                // this file for the shot to be used.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Asks the picker to crop in place. The 1604:1000 aspect matches the 600x374 output (600 / 374
     * ≈ 1.604), return-data false asks for the image in the EXTRA_OUTPUT file rather than in the
     * intent, and JPEG output is requested. No separate crop step follows, so the result goes
     * straight to upload. Nothing starts if the file couldn't be created.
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

    /**
     * Checks run in order and stop at the first failure with its own message: name, phone present,
     * phone format, ID number format, rules accepted, promotions loaded, and lastly that an
     * activity offer isn't paired with offline payment (paid type 0). A photo isn't required, so
     * mUploadPath may be null.
     */
    private void placeOrder() {
        if (ValidateUtil.isEmptyEditText(this, mNameEt, R.string.oc_no_name))
            return;

        if (ValidateUtil.isEmptyEditText(this, mPhoneEt, R.string.oc_no_phone))
            return;

        String phone = mPhoneEt.getText().toString();
        String idCardNum = mCitizenIDNumEt.getText().toString();
        if (!ValidateUtil.isValidPhone(phone)) {
            ToastUtil.show(this, getString(R.string.oc_invalid_phone));
            return;
        }

        if (!ValidateUtil.isValidCitizenID(idCardNum)) {
            ToastUtil.show(this, getString(R.string.oc_invalid_citizen_id_num));
            return;
        }

        if (!mLicenseCb.isChecked()) {
            ToastUtil.show(this, getString(R.string.oc_license_not_accept));
            return;
        }

        if (mRequest == null)
            return;

        if(!StringUtil.isEmpty(mRequest.getActivityID()) && mRequest.getPaidType() == 0){
            ToastUtil.show(this,getString(R.string.oa_apartment_coupon_not_support_offline));
            return;
        }

        // The buy button stays disabled while the request runs; on success the screen finishes
        // without re-enabling it.
        mBuyBtn.setEnabled(false);
        showLoadingDialog();

        // Contact fields are copied into mRequest only now, so edits made up to the tap are sent.
        mRequest.setCellphone(phone);
        mRequest.setIDNumber(idCardNum);
        mRequest.setIDImageName(mUploadPath);
        mRequest.setBuyerName(mNameEt.getText().toString());

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<CouponOrderInfo>>() {
                },
                HttpConfig.ORDER_APARTMENT)
                .setMethod(Request.Method.POST)
                .setRequestInfo(mRequest)
                .setListener(new WrappedRequest.Listener<CouponOrderInfo>() {
                    @Override
                    public void onResponse(BaseModel<CouponOrderInfo> response) {
                        if (response == null || response.getData() == null) {
                            dismissLoadingDialog();
                            mBuyBtn.setEnabled(true);
                        } else {
                            // Adds the sales office address to the order result, so it reaches
                            // OrderApartmentPayActivity together with the paid type.
                            if(!StringUtil.isEmpty(mAddress)){
                                response.getData().setSalesOfficeAddress(mAddress);
                            }

                            dismissLoadingDialog();
                            ToastUtil.show(OrderApartmentActivity.this, getString(R.string.oc_order_successful));
                            Intent intent = new Intent(OrderApartmentActivity.this, OrderApartmentPayActivity.class);
                            intent.putExtra("PARAM_PAY_TYPE", mRequest.getPaidType());
                            intent.putExtra("PARAM_ORDER_APARTMENT_INFO", response.getData());
                            startActivity(intent);
                            finish();
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors with an empty message get no toast; the spinner is still
                        // dismissed and the button re-enabled.
                        if (!StringUtil.isEmpty(error.getMessage()))
                            ToastUtil.show(OrderApartmentActivity.this, error.getMessage());
                        dismissLoadingDialog();
                        mBuyBtn.setEnabled(true);
                    }
                }).execute();
    }

    /**
     * Locks the upload area while working. The photo file must exist and encode to non-empty
     * base64, or the retry state is shown and no request is made. The image is sent inline as
     * base64 with type identityCard.
     */
    private void uploadImage() {
        mUploadLayout.setEnabled(false);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);

        File currentPhotoFile = ImageUtil.getCurrentPhotoFile();
        if (currentPhotoFile == null || !currentPhotoFile.exists()) {
            ToastUtil.show(this, getString(R.string.image_size_error));
            showUploadRetry();
            return;
        }

        String base64 = ImageUtil.convertToBase64(currentPhotoFile.getAbsolutePath());
        if (StringUtil.isEmpty(base64)) {
            ToastUtil.show(this, getString(R.string.image_size_error));
            showUploadRetry();
            return;
        }

        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.setContent(base64);
        uploadRequest.setFileName(currentPhotoFile.getName());
        uploadRequest.setType("identityCard");

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<UploadResult>>() {
                },
                HttpConfig.UPLOAD_IMG)
                .setMethod(Request.Method.POST)
                .setRequestInfo(uploadRequest)
                .setListener(new WrappedRequest.Listener<UploadResult>() {
                    @Override
                    public void onResponse(BaseModel<UploadResult> response) {
                        mUploadLayout.setEnabled(true);
                        // Success requires a non-empty OSS file reference, which becomes
                        // mUploadPath, and the local photo is shown as a preview. Any other
                        // response keeps the earlier mUploadPath and shows the retry state.
                        if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                            mUploadPath = response.getData().getOssFile();
                            ImageLoaderUtil.load(OrderApartmentActivity.this, ImageUtil.getCurrentPhotoPath(), mUploadPhoto);
                            ToastUtil.show(OrderApartmentActivity.this, getString(R.string.upload_success));
                            mUploadInfoLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(OrderApartmentActivity.this, getString(R.string.upload_failed));
                            showUploadRetry();
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    // Ends in the same state as showUploadRetry, with the info row explicitly made
                    // visible.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mUploadLayout.setEnabled(true);
                        ToastUtil.show(OrderApartmentActivity.this, getString(R.string.upload_failed));
                        mUploadInfoLayout.setVisibility(View.VISIBLE);
                        mUploadProgressBar.setVisibility(View.GONE);
                        mUploadInfoText.setText(R.string.upload_failed_retry);
                    }
                }).execute();
    }

    /**
     * Re-enables the upload area and swaps the spinner for retry text; the info row stays visible
     * because uploadImage showed it first.
     */
    private void showUploadRetry() {
        mUploadLayout.setEnabled(true);
        mUploadProgressBar.setVisibility(View.GONE);
        mUploadInfoText.setText(R.string.upload_failed_retry);
    }

}
