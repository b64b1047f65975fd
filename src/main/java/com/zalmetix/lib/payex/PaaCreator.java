package com.zalmetix.lib.payex;

import com.alibaba.fastjson.JSONObject;
import com.zalmetix.lib.payex.model.PayExEntity;
import com.zalmetix.lib.util.MD5Util;
import com.zalmetix.lib.util.StringUtil;

import java.util.Locale;

/**
 * Builds the payment request (the "paa" JSON) that the AllinPay assistant takes: the order fields
 * and signMsg, the upper-case MD5 of the non-empty fields joined as name=value with '&amp;' in the
 * gateway's order, followed by key=merchant key.
 */
public class PaaCreator {

    public static JSONObject randomPaa(PayExEntity entity) {
        JSONObject paa = new JSONObject(true);
        StringBuilder source = new StringBuilder();
        append(paa, source, "inputCharset", entity.getInputCharset());
        append(paa, source, "receiveUrl", entity.getReceiveUrl());
        append(paa, source, "version", entity.getVersion());
        append(paa, source, "signType", entity.getSignType());
        append(paa, source, "merchantId", entity.getMerchantId());
        append(paa, source, "orderNo", entity.getOrderNo());
        append(paa, source, "orderAmount", entity.getOrderAmount());
        append(paa, source, "orderCurrency", entity.getOrderCurrency());
        append(paa, source, "orderDatetime", entity.getOrderDatetime());
        append(paa, source, "productName", entity.getProductName());
        append(paa, source, "payType", entity.getPayType());
        // The key takes part in the signature only.
        source.append("key=").append(entity.getKey());
        paa.put("signMsg", MD5Util.md5(source.toString()).toUpperCase(Locale.US));
        return paa;
    }

    private static void append(JSONObject paa, StringBuilder source, String name, String value) {
        if (!StringUtil.isEmpty(value)) {
            paa.put(name, value);
            source.append(name).append('=').append(value).append('&');
        }
    }
}
