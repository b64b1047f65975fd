/*
 * Shows one promotion with its linked estate, its countdown and a paged list of sales records.
 * onCreate takes the promotion id from an intent extra, or from the last path segment of a VIEW
 * intent's URI. It then sets up the list adapter and fetches the detail with requestData. The
 * detail response fills the shared fields activity and estate, which the share menu, the coupon
 * button and the estate link read later. It also fills the first page of records and the paging
 * totals. Each tap on the "more" label advances mNewPageNum and calls requestPayData, which
 * appends the next page to the same list the adapter shows.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.FavorableRecordListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.CouponBasicInfo;
import com.zalmetix.app.model.FavorableDetail;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.SalesRecordList;
import com.zalmetix.app.model.SalesRecordModel;
import com.zalmetix.app.views.CountDownTimerListener;
import com.zalmetix.app.views.CountDownTimerView;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class FavorableDetailActivity extends BaseActivity {

    /**
     * Extra key under which callers pass the promotion id as a String.
     */
    public static final String ACTIVITY_ID_KEY = "activity_id_key";

    /**
     * onCreate always overwrites this initial value with the extra, or with the URI segment, so it
     * can become null there.
     */
    private String ACTIVITY_ID = "1";

    @InjectView(R.id.activityTitle)
    TextView activityTitle;
    @InjectView(R.id.promotionDescription)
    TextView promotionDescription;
    @InjectView(R.id.houseIV)
    ImageView houseIV;
    @InjectView(R.id.ActivityImageName)
    ImageView activityImageName;
    @InjectView(R.id.estateName)
    TextView estateName;
    @InjectView(R.id.areaName)
    TextView areaName;
    @InjectView(R.id.averagePrice)
    TextView averagePrice;
    @InjectView(R.id.scopeOfApplication)
    TextView scopeOfApplication;
    @InjectView(R.id.expirationDate)
    TextView expirationDate;
    @InjectView(R.id.usageDescription)
    TextView usageDescription;
    @InjectView(R.id.serviceCommitment)
    TextView serviceCommitment;
    @InjectView(R.id.applyQuantity)
    TextView applyQuantity;
    @InjectView(R.id.favorable_over)
    TextView favorableOver;
    @InjectView(R.id.favorableCountDown)
    CountDownTimerView favorableCountDown;
    @InjectView(R.id.favorable_button)
    TextView favorableBtn;
    @InjectView(R.id.scrollView)
    View scrollView;
    @InjectView(R.id.scopeOfApplicationLayout)
    LinearLayout scopeOfApplicationLayout;
    @InjectView(R.id.expirationDateLayout)
    LinearLayout expirationDateLayout;
    @InjectView(R.id.usageDescriptionLayout)
    LinearLayout usageDescriptionLayout;
    @InjectView(R.id.serviceCommitmentLayout)
    LinearLayout serviceCommitmentLayout;
    @InjectView(R.id.promotionDescriptionLayout)
    LinearLayout promotionDescriptionLayout;
    @InjectView(R.id.directions_unsteady_layout)
    LinearLayout directionsUnsteadyLayout;
    @InjectView(R.id.no_list_view)
    NoScrollListview noScrollListview;
    @InjectView(R.id.tv_favorable_more)
    TextView favorableMore;
    @InjectView(R.id.favorable_pay_record_layout)
    LinearLayout favorable_pay_record_layout;


    /**
     * Stays null until a detail response with code 0 carries an activity. The share menu handler
     * returns early while it is null.
     */
    FavorableDetail.Activity activity;

    /**
     * Can stay null even after a successful response. The estate link and the coupon button both
     * check it before reading it.
     */
    FavorableDetail.EstateModel estate = null;
    private List<SalesRecordList> mSalesRecordList;
    /**
     * The first page of records comes with the detail response, so the first "more" tap asks for
     * page 2.
     */
    private int mNewPageNum = 1;// Will ask the page number
    private FavorableRecordListAdapter mAdapter;
    /**
     * Set from the detail response's total count. The "more" handler compares it with the number
     * of records already loaded.
     */
    private int mSalesRecordListCount;// Total list
    /**
     * Set from the detail response's list count and sent as the page size in requestPayData. It
     * stays 0 if that response carries no list info.
     */
    private int mPageSize;// Paging size

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorable_detail, true, true);
        // Must run after setContentView and before any bound field is used below.
        ButterKnife.inject(this);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (activity == null) {
                    return false;
                } else {
                    // An empty or null title or description is shared as an empty string rather
                    // than null. The page URL and image URL are passed on as they are.
                    String shareSubject = TextUtils.isEmpty(activity.getTitle()) ? "" : activity.getTitle();
                    String shareContent = TextUtils.isEmpty(activity.getPromotionDescription()) ? "" : activity.getPromotionDescription();
                    showShare(shareSubject, shareContent, activity.getMobilePageUrl(), activity.getActivityImageUrl());
                }
                return false;
            }
        });
        // A VIEW intent with data overrides the extra. For example, a URI path ending in /42 sets
        // ACTIVITY_ID to "42".
        ACTIVITY_ID = getIntent().getStringExtra(ACTIVITY_ID_KEY);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                ACTIVITY_ID = uri.getLastPathSegment();
            }
        }

        // With no id, the list is not set up and no request is sent, so the screen keeps its
        // layout's initial state.
        if (ACTIVITY_ID == null) {
            return;
        }
        // The order matters because the detail response adds to mSalesRecordList and notifies
        // mAdapter, which both must already exist.
        intData();
        requestData();
    }

    private void intData() {
        mSalesRecordList = new ArrayList<SalesRecordList>();
        mAdapter = new FavorableRecordListAdapter(FavorableDetailActivity.this,mSalesRecordList);
        noScrollListview.setAdapter(mAdapter);
        favorableMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Example: with 10 records loaded and a total of 25, a tap moves to the next page
                // and requests it. Once all 25 are loaded, the next tap only hides the label.
                if(mSalesRecordList.size()<mSalesRecordListCount){
                    mNewPageNum++ ;
                    requestPayData();
                }else {
                    favorableMore.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestData() {
        // Shows the loading view and hides content, empty and error views, so a retry starts from
        // the same state as the first load.
        initView();
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<FavorableDetail>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.ACTIVITY_DEATIL, new String[]{ACTIVITY_ID}))
                .setListener(new WrappedRequest.Listener<FavorableDetail>() {
                    @Override
                    public void onResponse(BaseModel<FavorableDetail> favorableModel) {
                        // The content is revealed before the code is checked. A nonzero code
                        // therefore leaves the layout's initial texts visible with no error shown.
                        scrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        if (favorableModel.getCode() != 0) {
                            return;
                        }
                        // The empty view covers both a missing data object and data without an
                        // activity.
                        if (favorableModel.getData() == null||favorableModel.getData().getActivity() == null) {
                            getEmpty().setVisibility(View.VISIBLE);
                            setEmptyText(getString(R.string.empty_favorable_content));
                            return;
                        }
                        activity = favorableModel.getData().getActivity();
                        estate = favorableModel.getData().getEstate();
                        /*添加历史收款记录*/
                        if(favorableModel.getData().getSalesRecordList()!=null){
                            favorable_pay_record_layout.setVisibility(View.VISIBLE);
                            // Records are appended to the list the adapter was built with, so the
                            // adapter sees them once it is notified.
                            mSalesRecordList.addAll(favorableModel.getData().getSalesRecordList());
                            mAdapter.notifyDataSetChanged();
                            // A list that is present but empty hides the records section, just as
                            // a missing list does.
                            if (mSalesRecordList.size() > 0){
                                favorable_pay_record_layout.setVisibility(View.VISIBLE);
                            } else {
                                favorable_pay_record_layout.setVisibility(View.GONE);
                            }
                        }else {
                            favorable_pay_record_layout.setVisibility(View.GONE);
                        }
                        activityTitle.setText(activity.getActivityDisplayTitle());
                        // Only the row is hidden; the text is still set, possibly to null.
                        if(TextUtils.isEmpty(activity.getPromotionDescription())){
                            promotionDescriptionLayout.setVisibility(View.GONE);
                        }
                        promotionDescription.setText(activity.getPromotionDescription());

                        ListInfoModel salesRecordListInfo = favorableModel.getData().getSalesRecordListInfo();
                        // Without list info, the total and page size keep their previous values.
                        // On the first load these are 0, so a "more" tap only hides the label.
                        if (salesRecordListInfo != null) {
                            mSalesRecordListCount = salesRecordListInfo.getTotalCount();
                            mPageSize = salesRecordListInfo.getListCount();
                            if(salesRecordListInfo.isEnd()){
                              favorableMore.setVisibility(View.GONE);
                            }else {
                                favorableMore.setVisibility(View.VISIBLE);
                            }
                        }

                        if (estate != null) {
                            estateName.setText(estate.getEstateName());
                            // The area is shown as the first and second area names joined by a
                            // hyphen.
                            areaName.setText(estate.getFirstAreaName() + "-" + estate.getSecondAreaName());
                            averagePrice.setText(estate.getPriceInfo().getPriceComplete(FavorableDetailActivity.this));
                            ImageLoaderUtil.load(FavorableDetailActivity.this, estate.getCoverImageName(), 118,84, houseIV, true);
                        }
                        // The whole directions block is hidden only when all four texts are empty.
                        // Each row is also hidden on its own below when its text is empty.
                        if (TextUtils.isEmpty(activity.getScopeOfApplication()) && TextUtils.isEmpty(activity.getExpirationDate()) && TextUtils.isEmpty(activity.getUsageDescription()) && TextUtils.isEmpty(activity.getServiceCommitment())) {
                            directionsUnsteadyLayout.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(activity.getScopeOfApplication())) {
                            scopeOfApplicationLayout.setVisibility(View.GONE);
                        }
                        scopeOfApplication.setText(activity.getScopeOfApplication());
                        if (TextUtils.isEmpty(activity.getExpirationDate())) {
                            expirationDateLayout.setVisibility(View.GONE);
                        }
                        expirationDate.setText(activity.getExpirationDate());
                        if (TextUtils.isEmpty(activity.getUsageDescription())) {
                            usageDescriptionLayout.setVisibility(View.GONE);
                        }
                        usageDescription.setText(activity.getUsageDescription());
                        if (TextUtils.isEmpty(activity.getServiceCommitment())) {
                            serviceCommitmentLayout.setVisibility(View.GONE);
                        }
                        serviceCommitment.setText(activity.getServiceCommitment());
                        // The text is the sign-up count followed by a fixed suffix.
                        applyQuantity.setText(activity.getApplyQuantity() + "人已经报名");
                        ImageLoaderUtil.load(FavorableDetailActivity.this, activity.getActivityImageUrl(), 320, activityImageName);
                        if (activity.getLeftMilliSeconds() != 0) {
                            // The timer takes seconds, and the division drops the remainder. For
                            // example, 90500 ms left gives 90.
                            favorableCountDown.setTimer(activity.getLeftMilliSeconds()/1000, new CountDownTimerListener() {
                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the "over" label replaces the
                                    // timer.
                                    favorableOver.setVisibility(View.VISIBLE);
                                    favorableCountDown.setVisibility(View.GONE);
                                    super.onFinish();
                                }
                            });
                            favorableOver.setVisibility(View.GONE);
                            favorableCountDown.setVisibility(View.VISIBLE);
                            // Only this branch sets the dark background and the click listener.
                            // When no time is left, the button gets the disabled background and
                            // this code attaches no listener.
                            favorableBtn.setBackgroundResource(R.drawable.dark_button);
                            favorableBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The coupon screen needs both the promotion and the estate.
                                    // It receives them as one CouponBasicInfo under the key
                                    // "PARAM_COUPON_BASIC_INFO".
                                    if(estate != null){
                                        Intent intent = new Intent(FavorableDetailActivity.this, ObtainFavorableActivity.class);
                                        CouponBasicInfo cinfo = new CouponBasicInfo();
                                        cinfo.setReduceRate(activity.getReduceRate());
                                        cinfo.setCouponsTitle(activity.getActivityDisplayTitle());
                                        cinfo.setActivityID(activity.getActivityID());
                                        cinfo.setEstateID(estate.getEstateID());
                                        cinfo.setEstateName(estate.getEstateName());
                                        cinfo.setOrderAmount(activity.getSalesAmount());
                                        cinfo.setReduceAmount(activity.getReduceAmount());
                                        intent.putExtra("PARAM_COUPON_BASIC_INFO", cinfo);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            favorableOver.setVisibility(View.VISIBLE);
                            favorableCountDown.setVisibility(View.GONE);
                            favorableBtn.setBackgroundResource(R.drawable.disabled_button);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Hides the loading view and content and shows the error layout with the
                        // request's message. onRetry runs the request again.
                        getLoadingView().setVisibility(View.GONE);
                        getErrorLayout().setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        setErrorText(volleyError.getMessage());
                    }
                })
                .execute(getClass().getSimpleName());
    }

    /**
     * Called through the debounced listener bound to attentionLayout. It opens the estate's detail
     * screen only after a response has supplied an estate.
     */
    @OnClick(R.id.attentionLayout)
    public void onClick() {
        if (estate != null) {
            Intent intent = new Intent(this, HousesDetailActivity.class);
            intent.putExtra("PARAM_ESTATE_ID", estate.getEstateID());
            intent.putExtra("PARAM_PROPERTY_TYPE_ID", estate.getPropertyTypeID());
            startActivity(intent);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Sends the whole detail request again, which goes back to the loading state through
        // initView.
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started by the detail response before the activity is torn down.
        if (favorableCountDown != null) {
            favorableCountDown.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * Resets the overlays before each detail request so that only the loading view shows.
     */
    private void initView() {
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Returning true makes the share menu appear. Its item clicks reach the toolbar listener
        // set in onCreate.
        return true;
    }

    /**
     * Fetches page mNewPageNum at mPageSize records; URL arguments are id, page, size. The caller
     * has already advanced the page number, and a failed request moves it back.
     */
    public void requestPayData() {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<SalesRecordModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.ACTIVITY_DEATIL_PAYLIST, new String[]{ACTIVITY_ID, "" + mNewPageNum, "" + mPageSize}))
                .setListener(new WrappedRequest.Listener<SalesRecordModel>() {
                    @Override
                    public void onResponse(BaseModel<SalesRecordModel> itemListBaseModel) {
                        // The page is appended only when the item list is present and non-empty
                        // and list info is present. In every other case the list and the "more"
                        // label stay as they were.
                        if (itemListBaseModel.getData() != null && itemListBaseModel.getData().getItemList() != null
                                && itemListBaseModel.getData().getItemList().size() != 0) {
                            ListInfoModel listInfo = itemListBaseModel.getData().getListInfo();
                            if (listInfo != null) {
                                mSalesRecordList.addAll(itemListBaseModel.getData().getItemList());
                                mAdapter.notifyDataSetChanged();
                                // The server's end flag decides whether "more" stays visible,
                                // apart from the size check in the tap handler.
                                if(listInfo.isEnd()){
                                    favorableMore.setVisibility(View.GONE);
                                }else {
                                    favorableMore.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // A failure steps the page number back, and the list keeps what it has.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mNewPageNum--;
                    }
                })
                .execute("request_pay_data");
    }

}
