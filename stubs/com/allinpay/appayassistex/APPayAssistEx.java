// Stand-in for the AllinPay payment assistant SDK's com.allinpay.appayassistex.APPayAssistEx. There is
// no payment channel: startPay opens this (UI-less) activity, which answers every payment as not paid.
// The answer comes back to the caller's onActivityResult with request code 1356, RESULT_CANCELED and
// the "result" extra the SDK uses: {"allinpay_pay_res":"allinpay_pay_fail", "payAmount",
// "payTime", "payOrderId"}, amount and order id copied from the request's orderAmount and orderNo.
// The activity must be declared in the app manifest.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class APPayAssistEx extends Activity {

    private static final int REQUEST_CODE = 1356;
    private static final String EXTRA_PAY_INFO = "com.allinpay.appayassistex.PAY_INFO";

    /** mode picks the SDK's live ("00") or test channel; with no channel here it changes nothing. */
    public static void startPay(Activity activity, String payInfo, String mode) {
        Intent intent = new Intent(activity, APPayAssistEx.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String amount = "";
        String orderNo = "";
        try {
            JSONObject request = new JSONObject(getIntent().getStringExtra(EXTRA_PAY_INFO));
            amount = request.optString("orderAmount");
            orderNo = request.optString("orderNo");
        } catch (JSONException e) {
            // A request that is not JSON has no amount or order number to echo.
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("allinpay_pay_res", "allinpay_pay_fail");
        result.put("payAmount", amount);
        result.put("payTime", "");
        result.put("payOrderId", orderNo);
        setResult(RESULT_CANCELED, new Intent().putExtra("result", new JSONObject(result).toString()));
        finish();
    }
}
