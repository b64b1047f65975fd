/*
 * Shows one apartment listing inside the photo-scroller page: onCreate reads a Product and a
 * HouseDetailCommonInfo from the intent, inflates the body into the scroll view, finds its views
 * and requests the house-type detail. A successful response fills the photo list and share button,
 * binds the product fields, reveals mContainer and hides the loading view; a failure shows an
 * error, and onRetry repeats the request. mCommonInfo, set in onCreate, is shared by the contact,
 * car, share and order actions. shareUrl is written by the response and read only when the share
 * button is clicked.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.HouseTypeDetail;
import com.zalmetix.app.model.HouseTypeProtoRoom;
import com.zalmetix.app.model.Product;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApartmentDetailActivity extends PhotoScrollerActivity {

    /**
     * Intent extra keys; onCreate needs both present, otherwise it returns right after
     * super.onCreate and nothing is inflated or requested. PARAM_PRODUCT_INFO is also re-read by
     * onRetry.
     */
    public static final String PARAM_PRODUCT_INFO = "PARAM_PRODUCT_INFO";
    public static final String PARAM_HOUSE_COMMON_INFO = "PARAM_HOUSE_COMMON_INFO";
    private TextView mBuidingNum;
    private TextView mUnitNum;
    private TextView mFloor;
    private TextView mApartmentNum;
    private TextView mHouseType;
    private TextView mFacing;
    private TextView mBuildSize;
    private TextView mActualSize;
    private TextView mAuthPeriod;
    private TextView mDecorateType;
    private TextView mPrice;
    private TextView mDepositPrice;
    private TextView mBuyNow;
    private WebView mWebView;

    /**
     * Assigned by the ButterKnife injector from R.id.apartment_detail_container and cleared on
     * reset; it becomes visible only after a successful response and is the view passed to
     * showError and showLoading.
     */
    View mContainer;
    /**
     * Set once in onCreate from the intent; onContact, onCar, setShare and the order click all
     * read it.
     */
    private HouseDetailCommonInfo mCommonInfo;
    private LinearLayout mBuyTimeLayout;
    private TextView mBuyTime;

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.activity_apartment_detail;
    }

    /**
     * Left empty: this page reacts to none of the photo scroller's selection, pull or H5
     * callbacks.
     */
    @Override
    protected void onPhotoSelected(int position) {

    }

    @Override
    protected void onPullEnd(boolean startCycle) {

    }

    @Override
    protected void onPulling(int bottomMargin) {

    }

    @Override
    protected void toH5Activity(int position, String url) {

    }

    /**
     * Reached through the injector's debounced click listener on R.id.ad_contact; dials the
     * estate's sales number.
     */
    public void onContact(View view) {
        setPhoneCall(mCommonInfo.getSalesPhoneNumber());
    }


    private void setPhoneCall(final String phoneNum) {
        // "--" is treated like an empty number, matching the placeholder this page itself shows
        // for missing values.
        if(StringUtil.isEmpty(phoneNum) || "--".equals(phoneNum)) {
            ToastUtil.show(this, getString(R.string.hd_no_phone_number));
            return ;
        }
        // Nothing is dialled until the user confirms; the hint text is formatted with the number.
        DialogHelper.showVerifyDialog(this,
                String.format(getString(R.string.call_hint), phoneNum),
                getString(R.string.cancel),
                getString(R.string.confirm),
                new DialogSelectedListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // ACTION_CALL places the call directly and needs the call permission,
                        // which is why the SecurityException branch below exists.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNum));
                        try {
                            startActivity(intent);
                        } catch (SecurityException se){
                            // 未授予拨号权限时打开拨号界面
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                        }
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }

    /**
     * Bound to R.id.ad_car; builds an EstateModel from only the estate id and name of mCommonInfo
     * and opens CarAppointActivity with it under the literal key "PARAM_ESTATE_INFO".
     */
    public void onCar(View view) {
        Intent intent = new Intent(this, CarAppointActivity.class);
        //领车需要参数: 楼盘id  楼盘名称
        EstateModel estateModel = new EstateModel();
        estateModel.setEstateID(mCommonInfo.getEstateID());
        estateModel.setEstateName(mCommonInfo.getEstateName());
        intent.putExtra("PARAM_ESTATE_INFO", estateModel);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == getIntent() || null == getIntent().getSerializableExtra(PARAM_PRODUCT_INFO) || null == getIntent().getSerializableExtra(PARAM_HOUSE_COMMON_INFO)) {
            return;
        }
        Product detail = (Product)getIntent().getSerializableExtra(PARAM_PRODUCT_INFO);
        mCommonInfo = (HouseDetailCommonInfo)getIntent().getSerializableExtra(PARAM_HOUSE_COMMON_INFO);
        setTitle(mCommonInfo.getEstateName());
        // The body is inflated without attaching and handed to the scroll view as its content;
        // findViews must run on this inflated view, since the body's fields live there and not in
        // the root layout.
        View view = getLayoutInflater().inflate(R.layout.view_apartment_detail_body, mScrollView, false);
        getScrollView().setScrollContentView(view);
        findViews(view);
        requestData(detail,mCommonInfo);
    }

    /**
     * Builds the house-type detail URL from estate id, property type id and house type id, each
     * turned into a string by appending "", and parses the reply as a BaseModel of
     * HouseTypeDetail.
     */
    private void requestData(final Product detail, final HouseDetailCommonInfo houseCommonInfo) {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<HouseTypeDetail>>(){},
                HttpConfig.getFormatUrl(HttpConfig.GET_HOUSE_TYPE_DETAIL, houseCommonInfo.getEstateID()+"", houseCommonInfo.getPropertyTypeID()+"", detail.getHouseTypeID() + ""))
                .setListener(new WrappedRequest.Listener<HouseTypeDetail>() {
                    @Override
                    public void onResponse(BaseModel<HouseTypeDetail> response) {
                        HouseTypeDetail data = response.getData();
                        // Photo order is the house-type image first, then each proto room image in
                        // list order; e.g. one house image and two rooms give three photos, and
                        // the first also becomes the share image.
                        List<String> jpushPhotos = new ArrayList<>();
                        if (data != null) {
                            jpushPhotos.add(data.getHouseTypeImage());
                            List<HouseTypeProtoRoom> protoRooms = data.getProtoRooms();
                            if(protoRooms != null && protoRooms.size() > 0) {
                                for (HouseTypeProtoRoom room : protoRooms) {
                                    jpushPhotos.add(room.getProtoRoomImage());
                                }
                            }
                            // shareUrl is only overwritten by a non-empty page URL, so an empty
                            // one keeps any earlier value.
                            if(!StringUtil.isEmpty(data.getHouseTypeDetailPageUrl())) {
                                shareUrl = data.getHouseTypeDetailPageUrl();
                            }
                            setPhotos(null, false, jpushPhotos, false);
                            setShare(detail, jpushPhotos);
                        }

                        // Product fields are bound even when the response carries no data; only
                        // the photos and the share setup depend on data.
                        bindData(detail);
                        //数据都加载好后显示,加载过后可以隐藏掉加载动画
                        mContainer.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the container stays hidden and its error view shows the
                        // Volley message; onRetry leads back to loading.
                        showError(mContainer, error.getMessage());
                    }
                })
                .execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading(mContainer);
        requestData((Product) getIntent().getSerializableExtra(PARAM_PRODUCT_INFO), mCommonInfo);
    }

    /**
     * Looks up every body view inside the inflated container; the ids must exist in
     * view_apartment_detail_body.
     */
    private void findViews(View contianer) {
        mBuidingNum = (TextView)contianer.findViewById(R.id.ad_build);
        mUnitNum = (TextView)contianer.findViewById(R.id.ad_unit);
        mFloor = (TextView)contianer.findViewById(R.id.ad_floor);
        mApartmentNum = (TextView)contianer.findViewById(R.id.ad_apartment_num);
        mHouseType = (TextView)contianer.findViewById(R.id.ad_house_type);
        mFacing = (TextView)contianer.findViewById(R.id.ad_facing);
        mBuildSize = (TextView)contianer.findViewById(R.id.ad_build_size);
        mActualSize = (TextView)contianer.findViewById(R.id.ad_actual_size);
        mAuthPeriod = (TextView)contianer.findViewById(R.id.ad_auth_period);
        mDecorateType = (TextView)contianer.findViewById(R.id.ad_decorate_type);
        mPrice = (TextView)contianer.findViewById(R.id.ad_price);
        mDepositPrice = (TextView)contianer.findViewById(R.id.ad_deposit_price);
        mBuyNow = (TextView)contianer.findViewById(R.id.buy_now);
        mWebView = (WebView)contianer.findViewById(R.id.ad_mortgage_plan);
        mBuyTimeLayout = (LinearLayout)contianer.findViewById(R.id.ad_buy_time_layout);
        mBuyTime = (TextView)contianer.findViewById(R.id.ad_time);
    }

    private void bindData(final Product product) {
        setEstateName(product.getHouseTypeForDisplay());
        // An empty block leaves the building field untouched. Otherwise the unit string is
        // appended only when absent, e.g. block "3" becomes "3" followed by the unit, while a
        // block already containing it is shown as is.
        if(!StringUtil.isEmpty(product.getBlock())) {
            if (product.getBlock().contains(getString(R.string.ad_block_unit))) {
                mBuidingNum.setText(product.getBlock());
            } else {
                mBuidingNum.setText(product.getBlock() + getString(R.string.ad_block_unit));
            }
        }
        mUnitNum.setText(product.getUnit());
        mFloor.setText(product.getFloor());
        mApartmentNum.setText(product.getRoomNo());
        mHouseType.setText(product.getHouseTypeName());
        mFacing.setText(product.getAspect());
        mBuildSize.setText(product.getBuildArea()+getString(R.string.size_unit));
        // A missing inside area shows "--" instead of a number with unit.
        if (product.getInsideArea() != null) {
            mActualSize.setText(product.getInsideArea() + getString(R.string.size_unit));
        }else{
            mActualSize.setText("--");
        }

        mAuthPeriod.setText(product.getPropertyRightLimit());
        mDecorateType.setText(product.getDecorationSummary());
        // Both prices come from the product's ten-thousand getters and each gets its own unit
        // string.
        mPrice.setText(product.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
        mDepositPrice.setText(product.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));

        // Three states: orderable shows an enabled buy button; not orderable with a subscribe-from
        // date hides the button and shows the date formatted as yyyy-MM-dd; otherwise the button
        // stays visible but disabled.
        if (product.isCanSubmitOrder()) {
            mBuyNow.setEnabled(true);
            mBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选房预订数据收集
                    UmengUtils.event(ApartmentDetailActivity.this, "product_detail_book");

                    // After the booking event is logged, opens OrderApartmentActivity with the
                    // product and common info under literal keys.
                    Intent intent = new Intent(ApartmentDetailActivity.this, OrderApartmentActivity.class);
                    intent.putExtra("PARAM_PRODUCT_INFO", product);
                    intent.putExtra("PARAM_COMMON_INFO", mCommonInfo);
                    startActivity(intent);
                }
            });
        } else {
            // 如果有开盘时间
            if(!StringUtil.isEmpty(product.getSubscribeFromDate())) {
                mBuyTimeLayout.setVisibility(View.VISIBLE);
                mBuyNow.setVisibility(View.GONE);
                mBuyTime.setText(DateUtil.formatStandardDateStr(product.getSubscribeFromDate(), "yyyy-MM-dd"));
            } else {
                mBuyTimeLayout.setVisibility(View.GONE);
                mBuyNow.setVisibility(View.VISIBLE);
                mBuyNow.setEnabled(false);
            }
        }
        // The loan calculator page is loaded in every one of the three states.
        initWebView(product.getLoanCalculatePageUrl());
    }

    /**
     * WebViewUtil configures the view with a plain WebViewClient, then the page loads with the
     * extra headers from DataUtil.
     */
    public void initWebView(String url) {
        WebViewUtil.setWebView(mWebView, url, new WebViewClient());
        mWebView.loadUrl(url, DataUtil.getWebViewHeader());
    }

    /**
     * Filled from the response's detail page URL; read when the share button is clicked, not when
     * setShare runs.
     */
    private String shareUrl;
    public void setShare(final Product product,final List<String> list) {
        ImageButton shareButton = (ImageButton)findViewById(R.id.share_button);
        final String photoUrl;
        // The share image is the first photo, or "" when the list is empty or its first entry is
        // empty.
        if(list == null || list.size() <= 0){
            photoUrl = "";
        }else{
            if(StringUtil.isEmpty(list.get(0))) {
                photoUrl = "";
            } else {
                photoUrl = list.get(0);
            }
        }
        // The estate name is fixed when setShare runs, with "" standing in for an empty one.
        final String estateName;
        if(StringUtil.isEmpty(mCommonInfo.getEstateName())) {
            estateName = "";
        } else {
            estateName = mCommonInfo.getEstateName();
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name;
                if(StringUtil.isEmpty(product.getHouseTypeForDisplay())) {
                    name = "";
                } else {
                    name = product.getHouseTypeForDisplay();
                }
                // Title example: estate name "A", build area 89 and 3 bedrooms give "A 89平米 3居";
                // the text is the house type name, a space, then the display name or "".
                showShare(estateName + " " + product.getBuildArea() + "平米 " + product.getBedRoomQuantity() + "居",product.getHouseTypeName() + " " + name, shareUrl, photoUrl);
            }
        });
    }
}
