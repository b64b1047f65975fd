/*
 * Request whose JSON body is parsed into a BaseModel subtype, treating a non-zero code as a
 * failure. Before parsing, it saves an X-Sotao-Authentication response header with
 * DataUtil.setAuthKey, which BaseRequest.getHeaders sends on later requests. It also saves the
 * Set-Cookie header when one of its cookies is named "at". Null results, non-zero codes and every
 * exception show a toast and return Response.error. A success goes to the listener, after which
 * the request's tag is removed from its group.
 */
package com.zalmetix.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.VolleyUtil;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.util.List;

public class MiddleRequest<T extends BaseModel> extends BaseRequest<T> {

    /**
     * Full response type given to fastjson, so the generic parameters inside the BaseModel survive
     * parsing.
     */
    private TypeReference<T> mTypeReference;
    private Response.Listener<T> mListener;

    public MiddleRequest(Context mContext, TypeReference<T> typeReference, int method, String url, Object request, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(mContext, method, url, errorListener, request);
        this.mListener = listener;
        this.mTypeReference = typeReference;
        LogUtil.i((method == Method.POST ? "PostUrl" : "GetUrl") + url);
        Logger.d((method == Method.POST ? "POST " : "GET ") + url);
    }



    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            if (response.headers != null) {
                // The saved key is what BaseRequest.getHeaders sends as x-sotao-authentication on
                // later requests.
                if (response.headers.containsKey("X-Sotao-Authentication")) {
                    DataUtil.setAuthKey(response.headers.get("X-Sotao-Authentication"));
                }
                if (response.headers.containsKey("Set-Cookie")) {
                    String cookie = response.headers.get("Set-Cookie");
                    if (cookie != null && !StringUtil.isEmpty(cookie)) {
                        // The whole header string, not just the "at" cookie, is saved, and only
                        // when a cookie named "at" is present; a malformed header makes
                        // HttpCookie.parse throw IllegalArgumentException, which the generic catch
                        // below handles.
                        List<HttpCookie> cookies = HttpCookie.parse(cookie);
                        if (cookies != null && cookies.size() > 0) {
                            for (HttpCookie httpCookie : cookies) {
                                if ("at".equals(httpCookie.getName())) {
                                    DataUtil.setCookie(cookie);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            LogUtil.i("HttpStatus Code " + response.statusCode);
            String parsed = new String(response.data, CHARSET);
            LogUtil.i("Parsed" + parsed);
            // Example: code 0 is delivered as success; code 3 with message "x" gives error "x" and
            // a toast; code 3 with an empty message, or a body that parses to null, gives the
            // generic server-error message.
            BaseModel baseModel = JSON.parseObject(parsed, mTypeReference);
            String errorMsg = null;
            if (baseModel == null) {
                errorMsg = "服务端异常";
            } else if (baseModel.getCode() != 0) {
                // If the code is non-zero but the message is empty, the generic server-error
                // message is used so the response is still delivered as an error.
                errorMsg = baseModel.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "服务端异常";
                }
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg);
                return Response.error(new VolleyError(errorMsg));
            }

            // The unchecked cast holds because baseModel was parsed with mTypeReference, which
            // describes T.
            return (Response<T>) Response.success(baseModel, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException exception) {
            LogUtil.e("JSONException" + exception.getMessage());
            exception.printStackTrace();
            showToast("服务端异常");
            return Response.error(new VolleyError(exception));
        } catch (UnsupportedEncodingException exception) {
            LogUtil.e("UnsupportedEncodingException" + exception.getMessage());
            exception.printStackTrace();
            showToast("服务端异常");
            return Response.error(new VolleyError(exception));
        } catch (Exception exception) {
            LogUtil.e("Exception" + exception.getMessage());
            exception.printStackTrace();
            showToast("服务端异常");
            return Response.error(new VolleyError(exception));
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
