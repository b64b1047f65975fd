/*
 * Shows a coupon order's name and amount and lets the user pay it, either online through the
 * AllinPay assistant or offline at a sales office. onCreate reads the order, pay type and origin
 * flag from the launching Intent. In the online case, the pay button's listener builds a
 * PayExEntity from the stored payment configuration and the order, then starts payment. The
 * assistant's answer arrives in onActivityResult, which reuses the isFromOrder flag saved in
 * onCreate to decide where to go after success. The amount in mOrderAmount is computed once in
 * onCreate and later sent in cents.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allinpay.appayassistex.APPayAssistEx;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.CouponOrderInfo;
import com.zalmetix.app.utils.PayUtil;
import com.zalmetix.lib.model.AllInPay;
import com.zalmetix.lib.model.PayUrl;
import com.zalmetix.lib.model.PaymentInfo;
import com.zalmetix.lib.payex.PaaCreator;
import com.zalmetix.lib.payex.model.PayExEntity;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

import org.json.JSONException;

/**
 * 订单付款页
 */
public class OrderApartmentPayActivity extends BaseActivity {

    // 接收页面参数-订单信息
    public static final String PARAM_ORDER_APARTMENT_INFO = "PARAM_ORDER_APARTMENT_INFO";
    // 接收页面参数-支付类型
    public static final String PARAM_PAY_TYPE = "PARAM_PAY_TYPE";
    // 接收页面参数-是否从个人中心我的订单过来
    public static final String PARAM_IS_FROM_ORDER = "PARAM_IS_FROM_ORDER";

    TextView mProductNameTv;
    TextView mProductPriceTv;
    View mOfflinePayView;
    View mOnlinePayView;
    TextView mPayBtn;
    TextView mOfflinePayHint;
    TextView mOfflinePayTextView;

    /**
     * Order amount in yuan, shown with two decimals and sent to the payment assistant in cents.
     */
    private double mOrderAmount;

    /**
     * True when opened from the user's order list, so success must not open that list a second
     * time.
     */
    private boolean isFromOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apartment_pay, true, true);
        // The order extra is dereferenced right after this line, so every caller must supply it.
        final CouponOrderInfo orderInfo = (CouponOrderInfo) getIntent().getSerializableExtra(PARAM_ORDER_APARTMENT_INFO);
        // 1: 线上支付，其他: 线下支付
        int type = getIntent().getIntExtra(PARAM_PAY_TYPE, 1);
        isFromOrder = getIntent().getBooleanExtra(PARAM_IS_FROM_ORDER, false);
        mProductNameTv.setText(orderInfo.getOrderDescription());
        // From the order list the stored order amount is charged; from a fresh purchase it is the
        // amount after coupons.
        if (isFromOrder) {
            mOrderAmount = orderInfo.getOrderAmount();
        } else {
            mOrderAmount = orderInfo.getOrderAmountWithCoupons();
        }
        // For example, 99.9 is shown as "99.90".
        mProductPriceTv.setText(String.format("%.2f", mOrderAmount));
        // Type 1, also the default when the extra is missing, shows the online section and the pay
        // button. Any other value shows the offline address and hides the button.
        if (type == 1) {
            mOfflinePayView.setVisibility(View.GONE);
            mOnlinePayView.setVisibility(View.VISIBLE);
            mPayBtn.setVisibility(View.VISIBLE);
            mOfflinePayHint.setVisibility(View.GONE);
            mPayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the payment configuration, its allinpay block or its product URLs are
                    // missing, the tap does nothing and shows no message.
                    PaymentInfo paymentInfo = DataUtil.getPaymentInfo();
                    if (paymentInfo != null && paymentInfo.getAllinpay() != null && paymentInfo.getProduct() != null) {
                        AllInPay allInPay = paymentInfo.getAllinpay();
                        PayUrl payUrl = paymentInfo.getProduct();
                        PayExEntity entity = new PayExEntity();
                        entity.setInputCharset(allInPay.getInputCharset());
                        entity.setKey(PayUtil.PAY_KEY);
                        entity.setMerchantId(PayUtil.MECHANT_NO);
                        // Converts yuan to integer cents: 99.9 * 100 = 9990.000000000002, which
                        // rounds to 9990 and is sent as the string "9990".
                        entity.setOrderAmount("" + ((int) Math.round(mOrderAmount * 100)));
                        entity.setOrderCurrency("0");
                        // The order date is reformatted as a 14-digit timestamp, for example
                        // 20240105093000.
                        entity.setOrderDatetime(DateUtil.formatStandardDateStr(orderInfo.getOrderDate(), "yyyyMMddHHmmss"));
                        entity.setOrderNo("" + orderInfo.getProductSubscribeOrderID());
                        entity.setPayType("27");
                        // The name is trimmed, stripped of every space and of the listed
                        // punctuation runs. For example, "Unit (A), 3" becomes "UnitA3". An empty
                        // description falls back to the fixed name.
                        entity.setProductName(!StringUtil.isEmpty(orderInfo.getOrderDescription()) ? orderInfo.getOrderDescription().trim().replace(" ", "").replaceAll("[()?:!,;{}%*@&=+$#]+", "") : "示例商城");
                        entity.setReceiveUrl(payUrl.getReceiveUrl());
                        entity.setSignType(allInPay.getSignType());
                        entity.setVersion(allInPay.getVersion());

                        // The result is the JSON object whose string form goes to startPay
                        // together with PayUtil.PAY_MODE.
                        JSONObject payInfoJsonObj = PaaCreator.randomPaa(entity);

                        // 调起支付
                        APPayAssistEx.startPay(OrderApartmentPayActivity.this, payInfoJsonObj.toString(), PayUtil.PAY_MODE);
                    }
                }
            });
        } else {
            // Offline payment shows the sales office address and hint and hides the pay button, so
            // this page offers no way to pay.
            mOfflinePayTextView.setText(orderInfo.getSalesOfficeAddress());
            mOfflinePayHint.setVisibility(View.VISIBLE);
            mOfflinePayView.setVisibility(View.VISIBLE);
            mOnlinePayView.setVisibility(View.GONE);
            mPayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The assistant returns its outcome under request code 1356 as a JSON string in the "result"
     * extra. Any other code only reaches the superclass.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 1356: 支付请求 code
        if (1356 == requestCode) {
            if (data != null) {
                String payResult = null;
                try {
                    // payResult is assigned before the three reads below, so a later missing key
                    // throws JSONException without clearing it. Those values are read only, never
                    // kept.
                    org.json.JSONObject result = new org.json.JSONObject(data.getExtras().getString("result"));
                    payResult = result.getString("allinpay_pay_res");
                    result.getString("payAmount");
                    result.getString("payTime");
                    result.getString("payOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the exact value "allinpay_pay_success" counts as success. Anything else,
                // including a parse failure, shows the failure message.
                if (payResult != null && payResult.equals("allinpay_pay_success")) {
                    ToastUtil.show(this, getString(R.string.pay_success));

                    // if this activity is not launched from my order, start my order activity
                    if (!isFromOrder) {
                        // Opens the order list only for a new purchase, because a launch from that
                        // list returns to it on finish.
                        Intent intent = new Intent(OrderApartmentPayActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                    }

                    // The page closes only on success; after failure it stays open so the user can
                    // tap pay again.
                    finish();

                } else {
                    ToastUtil.show(this, getString(R.string.pay_failed));
                }
            }
        }
        // The superclass is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
