/*
 * Prepares, without sending, the request that binds a user: a builder aimed at
 * HttpConfig.BIND_USER whose response is parsed as a BaseModel with an untyped Object payload,
 * returned to the caller to finish and send.
 */
package com.zalmetix.app.utils;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;

public class UserBindUtil {

    public static WrappedRequest.Builder<Object> getBindRequestBuilder(Context context) {
        WrappedRequest.Builder<Object> bindingBuilder = new WrappedRequest.Builder<>(
                context, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.BIND_USER
        );
        // 1 = POST
        return bindingBuilder.setMethod(1);
    }
}
