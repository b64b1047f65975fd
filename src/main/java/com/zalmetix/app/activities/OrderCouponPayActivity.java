/*
 * Shows a coupon order's title and amount, and on a button tap builds an AllInPay payment request
 * and starts the payment assistant. The request mixes the order's values, the stored payment
 * configuration and constants from PayUtil. onActivityResult parses the JSON result returned for
 * request code 1356. On success it shows a toast, opens MyOrderActivity unless the screen was
 * opened from an order, and finishes.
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

public class OrderCouponPayActivity extends BaseActivity {

  public static final String PARAM_ORDER_COUPON_INFO = "PARAM_ORDER_COUPON_INFO";
  public static final String PARAM_IS_FROM_ORDER = "PARAM_IS_FROM_ORDER";

  TextView mProductNameTv;
  TextView mProductPriceTv;
  TextView mPayBtn;

  private boolean isFromOrder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_coupon_pay, true, true);

    // 判断是否从订单页面进入
    isFromOrder = getIntent().getBooleanExtra(PARAM_IS_FROM_ORDER, false);
    // The caller must supply this extra; without it orderInfo is null and the next line throws.
    final CouponOrderInfo orderInfo = (CouponOrderInfo) getIntent().getSerializableExtra(PARAM_ORDER_COUPON_INFO);
    mProductNameTv.setText(orderInfo.getCouponsTitle());
    mProductPriceTv.setText(orderInfo.getOrderAmount() + "");
    mPayBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PaymentInfo paymentInfo = DataUtil.getPaymentInfo();
        // If the payment configuration or either of its parts is missing, the tap does nothing and
        // shows no message.
        if (paymentInfo != null && paymentInfo.getAllinpay() != null
            && paymentInfo.getCoupons() != null) {
          // 配置通联支付企业号和密钥
          AllInPay allInPay = paymentInfo.getAllinpay();
          PayUrl payUrl = paymentInfo.getCoupons();

          PayExEntity payExEntity = new PayExEntity();
          payExEntity.setInputCharset(allInPay.getInputCharset());
          payExEntity.setKey(PayUtil.PAY_KEY);
          payExEntity.setMerchantId(PayUtil.MECHANT_NO);
          // The amount becomes whole hundredths, so 19.99 gives 1998.9999… which rounds to "1999";
          // a plain cast would give 1998.
          payExEntity.setOrderAmount("" + Math.round(orderInfo.getOrderAmount() * 100.0));
          payExEntity.setOrderCurrency("0");
          payExEntity.setOrderDatetime(DateUtil.formatStandardDateStr(orderInfo.getOrderDate(), "yyyyMMddHHmmss"));
          payExEntity.setOrderNo("" + orderInfo.getCouponsOrderID());
          payExEntity.setPayType("27");
          payExEntity.setProductName(
              !StringUtil.isEmpty(orderInfo.getCouponsTitle())
                  ? orderInfo.getCouponsTitle().trim().replace(" ", "").replaceAll("[()?:!,;{}%*@&=+$#]+", "")
                  : "房猫");
          payExEntity.setReceiveUrl(payUrl.getReceiveUrl());
          payExEntity.setSignType(allInPay.getSignType());
          payExEntity.setVersion(allInPay.getVersion());
          JSONObject jsonObj = PaaCreator.randomPaa(payExEntity);
          // The result comes back through onActivityResult.
          APPayAssistEx.startPay(OrderCouponPayActivity.this, jsonObj.toString(), PayUtil.PAY_MODE);
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other request code, or a null intent, skips straight to super.
    if (1356 == requestCode && data != null) {
      String payResult = null;
      // 解析支付后的返回数据
      try {
        // A parse failure leaves payResult null, which is then treated as a failed payment.
        org.json.JSONObject jsonObj = new org.json.JSONObject(data.getExtras().getString("result"));
        payResult = jsonObj.getString("allinpay_pay_res");
        // These three reads only check that the keys exist. If one is missing, the exception is
        // caught, but payResult keeps the value read just before.
        jsonObj.getString("payAmount");
        jsonObj.getString("payTime");
        jsonObj.getString("payOrderId");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (payResult != null && payResult.equals("allinpay_pay_success")) {
        ToastUtil.show(OrderCouponPayActivity.this, getString(R.string.pay_success));
        // 如果不是从订单页面进入，则跳转到我的订单页面
        if (!isFromOrder) {
          startActivity(new Intent(OrderCouponPayActivity.this, MyOrderActivity.class));
        }
        // The screen closes after a success whether or not MyOrderActivity was started; after a
        // failure it stays open so the user can retry.
        finish();
      } else
        ToastUtil.show(OrderCouponPayActivity.this, getString(R.string.pay_failed));
    }
    // This runs for every result, handled or not.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
