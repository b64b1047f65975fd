/*
 * Shows one house type's details inside the photo scroller it inherits from PhotoScrollerFragment:
 * a photo strip, sale status, price, monthly payment, areas, a loan calculator web page and a list
 * of analysis comments. onActivityCreated inflates the body into the scroll view, looks up its
 * views, then reads a HouseTypeDetail from the arguments and passes it to bindData, so findViews
 * must run before bindData. The host must be a HouseTypeDetailsActivity. Its pager scrolling is
 * switched off at start and then follows onExpandStatusChange as the scroller expands or
 * collapses.
 */
package com.zalmetix.app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.HouseTypeDetailsActivity;
import com.zalmetix.app.model.HouseTypeComment;
import com.zalmetix.app.model.HouseTypeDetail;
import com.zalmetix.app.model.HouseTypeProtoRoom;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeDetailsFragment extends PhotoScrollerFragment {
    /**
     * Argument key for the HouseTypeDetail to show; when it is missing the views stay unbound.
     */
    public static final String PARAMS_HOUSE_TYPE_DETAIL = "PARAMS_HOUSE_TYPE_DETAIL";
    private int iconId;
    private String title;
    private HouseTypeDetailsActivity mActivity;
    private TextView mDesc;
    private TextView mSaleStatus;
    private TextView mAveragePrice;
    private TextView mAvergaePriceComplete;
    private TextView mMonthlyPay;
    private TextView mBuildArea;
    private TextView mHouseArea;
    private TextView mShareArea;
    private TextView mNoChargeArea;
    private LinearLayout mAnalyzeContainer;
    private View mAnalyzeLayout;
    private WebView mWebView;
    private LinearLayout mFormulaContainer;

    public HouseTypeDetailsFragment() {
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_houses_type_detail;
    }

    @Override
    protected void onPhotoSelected(int position) {

    }

    @Override
    protected void onPulling(int photoPosition) {

    }

    @Override
    protected void onPullEnd(boolean full) {

    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws if the fragment is hosted by any other activity; mActivity is used later
        // for inflation, sp conversion and the pager.
        mActivity = (HouseTypeDetailsActivity) getActivity();
        // The scroll view is passed only so the body gets matching layout params; attachToRoot is
        // false because setScrollContentView attaches it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_houses_type_detail_body, mScrollView, false);

        //设置内容部分
        this.getScrollView().setScrollContentView(view);

        findViews(view);

        // Pager swiping starts off, and onExpandStatusChange turns it back on only while expanded.
        mActivity.mViewPager.enableScroll(false);

        if(getArguments() != null && getArguments().get(PARAMS_HOUSE_TYPE_DETAIL) != null){
            HouseTypeDetail detail = (HouseTypeDetail) getArguments().get(PARAMS_HOUSE_TYPE_DETAIL);
            bindData(detail);
        }
    }

    private void findViews(View view) {
        mDesc = (TextView) view.findViewById(R.id.ht_description);
        mSaleStatus = (TextView) view.findViewById(R.id.ht_sale_status);
        mAveragePrice = (TextView) view.findViewById(R.id.ht_even_price);
        mAvergaePriceComplete = (TextView) view.findViewById(R.id.ht_even_sc_price);
        mMonthlyPay = (TextView) view.findViewById(R.id.ht_monthly_pay);
        mBuildArea = (TextView) view.findViewById(R.id.ht_build_area);
        mHouseArea = (TextView) view.findViewById(R.id.ht_house_area);
        mShareArea = (TextView) view.findViewById(R.id.ht_share_area);
        mNoChargeArea = (TextView) view.findViewById(R.id.ht_no_charge_area);
        mAnalyzeLayout = view.findViewById(R.id.ht_detail_analyze_layout);
        mAnalyzeContainer = (LinearLayout) view.findViewById(R.id.ht_detail_analyze);
        mFormulaContainer = (LinearLayout) view.findViewById(R.id.ht_detail_formula_layout);
        mWebView = (WebView) view.findViewById(R.id.webView);
    }

    private void bindData(HouseTypeDetail detail) {

        // Photo order is the house type image first, then one image per proto room in list order,
        // so with two rooms there are three photos and position 0 is the house type image.
        List<String> imageList = new ArrayList<String>();
        imageList.add(detail.getHouseTypeImage());
        List<HouseTypeProtoRoom> rooms = detail.getProtoRooms();
        if(rooms != null && rooms.size() > 0){
            for(HouseTypeProtoRoom room : rooms){
                imageList.add(room.getProtoRoomImage());
            }
        }
        setPhotos(imageList);

        String defaultPrice = "150" + getString(R.string.price_start);
        Spannable span = new SpannableString(defaultPrice);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20, mActivity)), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, mActivity)), 3,
                defaultPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setEstateName(detail.getHouseTypeName());

        mDesc.setText(detail.getHouseTypeDescription());

        // SaleStatus
        StringBuilder statuses = new StringBuilder("");
        if (!StringUtil.isEmpty(detail.getSalesStatusDescription())) {
            statuses.append(detail.getSalesStatusDescription().trim());
        }
        if (detail.isMajor()) {
            if (statuses.length() > 0)
                statuses.append(" ");
            statuses.append(getString(R.string.ht_major));
        }
        mSaleStatus.setText(statuses.toString());

        // The total amount is shown as-is, and the caption beside it is the price_start string.
        mAveragePrice.setText("" + detail.getTotalAmount());
        mAvergaePriceComplete.setText(this.getString(R.string.price_start));

        // Rounds the monthly payment to a whole number before the unit is added, for example
        // 3456.7 becomes "3457".
        mMonthlyPay.setText(String.format("%.0f", detail.getMonthlyPay()) + getString(R.string.price_unit));

        // A total of zero means no price, so this overrides the texts set just above: the formula
        // block is hidden, the amount is cleared, the caption becomes price_not_provide and the
        // monthly payment shows "--".
        if (detail.getTotalAmount() == 0) {
            mFormulaContainer.setVisibility(View.GONE);
            mAveragePrice.setText("");
            mAvergaePriceComplete.setText(getString(R.string.price_not_provide));

            mMonthlyPay.setText("--");
        }

        // Each area is shown with two decimals and the size unit, for example 89.5 becomes
        // "89.50".
        mBuildArea.setText(String.format("%.2f", detail.getBuildArea()) + getString(R.string.size_unit));
        mHouseArea.setText(String.format("%.2f", detail.getInsideArea()) + getString(R.string.size_unit));
        mShareArea.setText(String.format("%.2f", detail.getSharedArea()) + getString(R.string.size_unit));
        mNoChargeArea.setText(String.format("%.2f", detail.getNoChargeArea()) + getString(R.string.size_unit));

        initWebView(detail.getLoanCalculatePageUrl());

        List<HouseTypeComment> comments= detail.getComments();
        // Adds one analyze cell per comment, in list order, to mAnalyzeContainer; with a null or
        // empty list the whole analyze section is hidden.
        if (comments != null && comments.size() > 0) {
            mAnalyzeLayout.setVisibility(View.VISIBLE);
            for (HouseTypeComment item : comments) {
                View v = mActivity.getLayoutInflater().inflate(R.layout.view_house_type_analyze_cell, mAnalyzeContainer, false);
                TextView ratingName = (TextView) v.findViewById(R.id.ht_detail_analyze_tag_name);
                TextView ratingValue = (TextView) v.findViewById(R.id.ht_detail_analyze_value);
                // The tag name ends with a full-width colon so name and value read as one label.
                ratingName.setText(item.getTagName()+"：");
                ratingValue.setText(item.getContent());

                mAnalyzeContainer.addView(v);
            }
        } else
            mAnalyzeLayout.setVisibility(View.GONE);
    }

    /**
     * An empty URL leaves the web view unloaded. Otherwise the first load and every link followed
     * inside the page use the headers from DataUtil.getWebViewHeader.
     */
    public void initWebView(String url) {
        if(!StringUtil.isEmpty(url)) {
            WebViewUtil.setWebView(mWebView, url, new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url, DataUtil.getWebViewHeader());
                    return true;
                }
            });
            mWebView.loadUrl(url, DataUtil.getWebViewHeader());
        }
    }

    @Override
    protected void onExpandStatusChange(boolean expand) {
        mActivity.mViewPager.enableScroll(expand);
        mActivity.mViewPager.needInterceptTouch(!expand);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
