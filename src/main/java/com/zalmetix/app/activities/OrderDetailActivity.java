/*
 * Shows one order's details fetched from the server and lets the user pay for it or cancel it.
 * onCreate inflates the layout, binds the views through ButterKnife, reads the order from the
 * launching Intent and calls requestData. The response fills orderDetail and the views, toggles
 * sections by order type, and sets which of the pay and cancel buttons show from the order's
 * flags. playClick opens a payment screen chosen by order type; cancelClick asks for confirmation
 * before ordersCancel posts the cancel and closes the screen. Both read orderDetail, so they rely
 * on a response having arrived first.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.CouponOrderInfo;
import com.zalmetix.app.model.MyOrderInfo;
import com.zalmetix.app.model.OrderDetail;
import com.zalmetix.app.model.OrdersCancelRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

/**
 * 购物订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra keys: ORDER_KEY carries a serialized MyOrderInfo.OrderInfo, and ORDER_ID
     * carries an int id that is used only when that object is absent.
     */
    public static final String ORDER_KEY = "ORDER_KEY";
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Fallback order type put into the detail URL when no OrderInfo extra supplies one.
     */
    public static final String ORDER_TYPE = "2";
    private MyOrderInfo.OrderInfo orderInfo;
    private int mOrderID;

    /**
     * Set only by a detail response with non-null data, so it stays null before that; playClick
     * and ordersCancel dereference it.
     */
    OrderDetail orderDetail;

    /**
     * These view fields are filled by OrderDetailActivity$$ViewInjector during ButterKnife.inject.
     * They are package-private so that class can assign them.
     */
    TextView BuyerName;
    TextView CellPhone;
    TextView IDNumber;
    ImageView IDImageName;

    TextView Description;
    TextView DescriptionHouse;
    TextView EstateName;
    TextView ProductTotalAmount;
    LinearLayout ProductTotalAmountLayout;
    TextView SubscribeTotalAmount;
    LinearLayout SubscribeTotalAmountLayout;

    TextView OrderAmount;
    TextView OrderAmount1;
    TextView OrderStatusDescription;
    TextView OrderDate;
    TextView PaidDate;
    TextView PaidTypeDescription;
    TextView PaySerialNo;
    TextView orderNumber;
    LinearLayout mBuyMsgLayout;
    LinearLayout mPayDataLay;

    LinearLayout favourableLayout;

    ScrollView scrollView;
    TextView mOrdersPlay;
    TextView mOrdersCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail, true, true);
        // Must follow setContentView: the injector looks the views up in the inflated layout and
        // throws on any id that is not present yet.
        ButterKnife.inject(this);

        // Both inherited state views start hidden; requestData's callbacks later switch scrollView
        // between content, empty and error.
        getErrorLayout().setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);

        if (getIntent() != null) {
            orderInfo = (MyOrderInfo.OrderInfo) getIntent().getSerializableExtra(ORDER_KEY);
            // Without an ORDER_ID extra, mOrderID stays 0, which only matters when orderInfo is
            // also null.
            mOrderID = getIntent().getIntExtra(ORDER_ID, 0);
        }

        requestData();

    }

    private void requestData() {
        TypeReference<BaseModel<OrderDetail>> type = new TypeReference<BaseModel<OrderDetail>>() {
        };

        // The ternaries take both the id and the type from orderInfo when it is present; otherwise
        // the id comes from mOrderID and the type from ORDER_TYPE. Example: no OrderInfo extra and
        // ORDER_ID 57 format the URL with "57" and "2". The "" + mOrderID turns the int into a
        // String.
        String url = HttpConfig.getFormatUrl(HttpConfig.ORDERS_DETAIL, orderInfo != null ? orderInfo.getOrderID() : "" + mOrderID, orderInfo != null ? "" + orderInfo.getType() : ORDER_TYPE);

        new WrappedRequest.Builder<OrderDetail>(this, type, url).setListener(new WrappedRequest.Listener<OrderDetail>() {
            @Override
            public void onResponse(BaseModel<OrderDetail> response) {

                // Empty data shows the empty state and returns before any view is written, so
                // orderDetail keeps whatever value it had before.
                if (response.getData() == null) {
                    showEmpty(scrollView, null);
                    return;
                } else {
                    showContent(scrollView);
                }
                orderDetail = response.getData();

                if (orderDetail.getBuyerInfo() != null) {
                    mBuyMsgLayout.setVisibility(View.VISIBLE);
                    BuyerName.setText(orderDetail.getBuyerInfo().getBuyerName());
                    CellPhone.setText(orderDetail.getBuyerInfo().getCellPhone());
                    IDNumber.setText(orderDetail.getBuyerInfo().getIDNumber());

                    ImageLoaderUtil.load(OrderDetailActivity.this, orderDetail.getBuyerInfo().getIDImageName(), 80, IDImageName);
                } else {
                    mBuyMsgLayout.setVisibility(View.GONE);
                }

                OrderStatusDescription.setText(orderDetail.getOrderStatusDescription());
                OrderDate.setText(DateUtil.formatStandardDateStr(orderDetail.getOrderDate(), "yyyy-MM-dd HH:mm:ss"));
                // A null paid date hides the whole paid-date row rather than showing blank text.
                if (orderDetail.getPaidDate() != null) {
                    mPayDataLay.setVisibility(View.VISIBLE);
                    PaidDate.setText(DateUtil.formatStandardDateStr(orderDetail.getPaidDate(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    mPayDataLay.setVisibility(View.GONE);
                }
                PaidTypeDescription.setText(orderDetail.getPaidTypeDescription());
                PaySerialNo.setText(orderDetail.getPaySerialNo());
                // %.2f rounds to two decimals in the default locale, so an amount of 12.5 shows as
                // "12.50" followed by the price_unit string; both amount views show the same text.
                OrderAmount.setText(String.format("%.2f", orderDetail.getOrderAmount()) + getString(R.string.price_unit));
                OrderAmount1.setText(String.format("%.2f", orderDetail.getOrderAmount()) + getString(R.string.price_unit));
                EstateName.setText(orderDetail.getEstateName());
                orderNumber.setText("" + orderDetail.getOrderID());
                // Type 0 puts the coupon description into DescriptionHouse and hides the
                // favourable block and both amount rows. ProductTotalAmount still gets the
                // coupon's reduce amount, but its row is hidden.
                if (orderDetail.getType() == 0) {
                    favourableLayout.setVisibility(View.GONE);
                    DescriptionHouse.setText(orderDetail.getCouponInfo().getDescription());
                    ProductTotalAmount.setText(String.format("%.2f", orderDetail.getCouponInfo().getReduceAmount()) + getString(R.string.price_unit));

                    ProductTotalAmountLayout.setVisibility(View.GONE);
                    SubscribeTotalAmountLayout.setVisibility(View.GONE);
                } else {
                    // Any other type shows the favourable block only when coupon info exists and
                    // its description is non-empty.
                    if (orderDetail.getCouponInfo() != null && !StringUtil.isEmpty(orderDetail.getCouponInfo().getDescription())) {
                        favourableLayout.setVisibility(View.VISIBLE);
                        Description.setText(orderDetail.getCouponInfo().getDescription());
                    } else {
                        favourableLayout.setVisibility(View.GONE);
                    }

                    // The subscription amounts below are divided by 10000.0 and labelled with
                    // price_w_unit. For example, 1234567 becomes 123.4567 and shows as "123.46";
                    // the .0 makes the division floating-point.
                    DescriptionHouse.setText(orderDetail.getProductSubscribeInfo().getDescription());
                    //金额 /10000
                    ProductTotalAmount.setText(String.format("%.2f", orderDetail.getProductSubscribeInfo().getProductTotalAmount() / 10000.0) + getString(R.string.price_w_unit));
                    //金额 /10000
                    SubscribeTotalAmount.setText(String.format("%.2f", orderDetail.getProductSubscribeInfo().getSubscribeTotalAmount() / 10000.0) + getString(R.string.price_w_unit));

                    ProductTotalAmountLayout.setVisibility(View.VISIBLE);
                    SubscribeTotalAmountLayout.setVisibility(View.VISIBLE);
                }


                // Taken together, the four branches show the pay button exactly when
                // isAllowPayOrder is true, and the cancel button exactly when isAllowVoidOrder is
                // true.
                if (orderDetail.isAllowPayOrder() && orderDetail.isAllowVoidOrder()) {
                    mOrdersPlay.setVisibility(View.VISIBLE);
                    mOrdersCancel.setVisibility(View.VISIBLE);
                } else if (!orderDetail.isAllowPayOrder() && orderDetail.isAllowVoidOrder()) {
                    mOrdersPlay.setVisibility(View.GONE);
                    mOrdersCancel.setVisibility(View.VISIBLE);
                } else if (orderDetail.isAllowPayOrder() && !orderDetail.isAllowVoidOrder()) {
                    mOrdersPlay.setVisibility(View.VISIBLE);
                    mOrdersCancel.setVisibility(View.GONE);
                } else {
                    mOrdersPlay.setVisibility(View.GONE);
                    mOrdersCancel.setVisibility(View.GONE);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null error gives a null message, which is passed to showError as it is.
                String errorMsg = (error != null) ? error.getMessage() : null;
                showError(scrollView, errorMsg);
            }
        }).execute(getClass().getSimpleName() + "_requestData");
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Switches scrollView to the loading state, then repeats the same request built from
        // orderInfo and mOrderID.
        showLoading(scrollView);
        requestData();
    }

    private void ordersCancel() {
        // The progress dialog is dismissed in both the success listener and the error listener, so
        // either outcome closes it.
        progressDialog.show();
        OrdersCancelRequest request = new OrdersCancelRequest();
        // The cancel request uses the loaded order's id and type, not the Intent values, so
        // orderDetail must already be set.
        request.setOrderId(orderDetail.getOrderID());
        request.setOrderType(orderDetail.getType());

        TypeReference<BaseModel<Object>> type = new TypeReference<BaseModel<Object>>() {
        };
        new WrappedRequest.Builder<Object>(this, type, HttpConfig.ORDERS_CANCEL).setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        progressDialog.dismiss();
                        // The caller receives RESULT_OK only if it started this activity for a
                        // result; finish closes the detail screen once the cancel succeeds.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen stays open and the error message appears as a toast.
                ToastUtil.show(OrderDetailActivity.this, error.getMessage());
                progressDialog.dismiss();
            }
        }).execute();
    }

    /**
     * 取消订单点击监听器
     */
    private DialogSelectedListener listener = new DialogSelectedListener() {
        @Override
        public void onConfirm() {
            super.onConfirm();
            // Only confirmation starts the cancel request; onCancel just runs the parent
            // behaviour.
            ordersCancel();
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    };

    /**
     * Shows a verify dialog with the cancel hint and cancel/confirm labels; listener decides
     * whether ordersCancel runs.
     */
    void cancelClick(View view) {
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_orders_cancel_hint), getString(R.string.dialog_cancel),
                getString(R.string.dialog_confirm), listener);
    }

    void playClick(View view) {
        // Type 1 goes to OrderApartmentPayActivity with the subscription description; every other
        // type goes to OrderCouponPayActivity with the coupon description. Both branches put the
        // order id into both the subscription and the coupon order-id fields of CouponOrderInfo.
        if (orderDetail.getType() == 1) {
            //预约支付
            Intent intent = new Intent(this, OrderApartmentPayActivity.class);
            CouponOrderInfo info = new CouponOrderInfo();
            info.setOrderAmount(orderDetail.getOrderAmount());
            info.setOrderDescription(orderDetail.getProductSubscribeInfo().getDescription());
            info.setOrderDate(orderDetail.getOrderDate());
            info.setProductSubscribeOrderID("" + orderDetail.getOrderID());
            info.setCouponsOrderID("" + orderDetail.getOrderID());
            // The extra keys are string literals, so they must match exactly what the receiving
            // activity looks up.
            intent.putExtra("PARAM_PAY_TYPE", orderDetail.getPaidType());
            intent.putExtra("PARAM_IS_FROM_ORDER", true);
            intent.putExtra("PARAM_ORDER_APARTMENT_INFO", info);
            startActivity(intent);

        } else {
            //电子优惠券
            Intent intent = new Intent(this, OrderCouponPayActivity.class);
            CouponOrderInfo info = new CouponOrderInfo();
            info.setOrderAmount(orderDetail.getOrderAmount());
            info.setCouponsTitle(orderDetail.getCouponInfo().getDescription());
            info.setOrderDate(orderDetail.getOrderDate());
            info.setProductSubscribeOrderID("" + orderDetail.getOrderID());
            info.setCouponsOrderID("" + orderDetail.getOrderID());
            intent.putExtra("PARAM_ORDER_COUPON_INFO", info);
            startActivity(intent);
        }
    }


}
