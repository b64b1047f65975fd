/*
 * Request that parses a UTF-8 JSON body straight into T through a fastjson TypeReference, with no
 * response envelope or code check. Only a null result shows a toast. Exceptions become a
 * ParseError without one. A success goes to the listener, after which the request's tag is removed
 * from its group.
 */
package com.zalmetix.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.VolleyUtil;

import java.io.UnsupportedEncodingException;

public class TRequest<T> extends BaseRequest<T> {

    private TypeReference<T> mTypeReference;
    private Response.Listener<T> mListener;

    public TRequest(Context mContext, TypeReference<T> typeReference, int method, String url,
                    Object request, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(mContext, method, url, errorListener, request);
        this.mListener = listener;
        this.mTypeReference = typeReference;
        LogUtil.i((method == Method.POST ? "PostUrl" : "GetUrl") + url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            LogUtil.i("HttpStatus Code " + response.statusCode);
            String parsed = new String(response.data, CHARSET);
            LogUtil.i("Parsed" + parsed);
            // Only a null result counts as failure, so any JSON that fastjson can map onto T is
            // delivered as success.
            T t = JSON.parseObject(parsed, mTypeReference);
            String errorMsg = null;
            if (t == null) {
                errorMsg = "服务端异常";
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg);
                return Response.error(new VolleyError(errorMsg));
            }

            // The cache entry is derived from the response headers by HttpHeaderParser.
            return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException exception) {
            LogUtil.e("UnsupportedEncodingException" + exception.getMessage());
            exception.printStackTrace();
            return Response.error(new ParseError(exception));
        } catch (Exception exception) {
            LogUtil.e("Exception" + exception.getMessage());
            exception.printStackTrace();
            return Response.error(new ParseError(exception));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener is optional; the tag is removed after the callback either way.
        if (mListener != null) {
            mListener.onResponse(response);
        }
        VolleyUtil.removeTag(mTagGroup, getTag());
    }
}
