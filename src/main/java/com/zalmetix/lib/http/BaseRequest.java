/*
 * Base Volley request for this library: it serializes an optional request object to a UTF-8 JSON
 * body with fastjson and builds headers from DataUtil (site code, auth key, device id, user
 * agent). It also turns network failures into user-facing messages shown as toasts on the main
 * thread. Both constructors install a 60-second, no-retry policy. Subclasses supply response
 * parsing and delivery, while deliverError here removes the request's tag from its group through
 * VolleyUtil. A 403 auth failure sends the BROADCAST_FOR_AUTH_FORBIDDEN broadcast instead of
 * showing a toast.
 */
package com.zalmetix.lib.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TLog;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.util.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {

    /**
     * Action of the broadcast sent by parseNetworkError on a 403 auth failure, so receivers
     * registered for it can react to an expired login.
     */
    public static final String BROADCAST_FOR_AUTH_FORBIDDEN = "BROADCAST_FOR_AUTH_FORBIDDEN";
    protected static final String CHARSET = "utf-8";
    private static final int HTTP_STATUS_AUTH_ERROR_FORBIDDEN = 403;
    private static final int HTTP_STATUS_SERVER_ERROR = 500;
    private static final int REQUEST_MAX_RETRIES = 0;
    private static final int REQUEST_TIMEOUT_MS = 60000;//超时时间
    /**
     * Formats to "application/json; charset=utf-8"; it is the default for mContentType and the
     * fixed content-type value put into every header map.
     */
    public final static String CONTENT_TYPE_JSON = String.format("application/json; charset=%1$s", CHARSET);
    public final static String CONTENT_TYPE_TEXT_PLAIN = String.format("text/plain; charset=%1$s", CHARSET);
    protected Context mContext;
    /**
     * Object serialized by getBody; when null the request sends no body.
     */
    private Object mRequest;
    private boolean mCancelable = true;
    /**
     * Defaults to true and is read back only through isNeedCheckAuth, so any check is made by the
     * code that reads it.
     */
    private boolean mNeedCheckAuth = true;
    private String mContentType = CONTENT_TYPE_JSON;
    /**
     * Group key passed with getTag() to VolleyUtil.removeTag once a response or error is
     * delivered; null unless setTagGroup was called.
     */
    protected String mTagGroup;

    /**
     * Constructor for requests without a body: mRequest stays null, so getBody returns null.
     */
    protected BaseRequest(Context context, int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        this.mContext = context;
        setRetry();
    }

    protected BaseRequest(Context context, int method, String url, Response.ErrorListener listener, Object request) {
        super(method, url, listener);
        this.mRequest = request;
        this.mContext = context;
        setRetry();
    }

    public boolean isNeedCheckAuth() {
        return mNeedCheckAuth;
    }

    public void setNeedCheckAuth(boolean needCheckAuth) {
        this.mNeedCheckAuth = needCheckAuth;
    }

    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public void setTagGroup(String tagGroup) {
        this.mTagGroup = tagGroup;
    }

    /**
     * Called from both constructors, so every request starts with a 60000 ms timeout and zero
     * retries, meaning one attempt; a later setRetryPolicy call replaces it.
     */
    private void setRetry() {
        setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS,
                REQUEST_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Body
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mRequest == null) {
            return null;
        } else {
            String jsonString = null;
            try {
                // The serialized string is logged in full before it is encoded as UTF-8 bytes.
                jsonString = JSON.toJSONString(mRequest);
                LogUtil.i("JsonString:" + jsonString);
                return jsonString == null ? null : jsonString.getBytes(CHARSET);
            } catch (UnsupportedEncodingException exception) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                        jsonString, CHARSET);
                return null;
            }
        }
    }

    /**
     * Reports the type set by setContentType, JSON unless changed, as the body's content type.
     */
    public String getBodyContentType() {
        return mContentType;
    }

    /**
     * Header
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call from the current DataUtil values, so an auth key or site
        // stored after the request was created is still sent.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", CONTENT_TYPE_JSON);
        SiteList siteList = DataUtil.getSite();
        if (siteList != null) {
            // Appending "" turns the site code into a string whatever its type.
            headers.put("x-sitecode", siteList.getSiteCode() + "");
        }
        if (!StringUtil.isEmpty(DataUtil.getAuthKey())) {
            headers.put("x-sotao-authentication", DataUtil.getAuthKey());
        }
        headers.put("x-deviceid", DataUtil.getDeviceId());
        headers.put("x-user-agent", DataUtil.USER_AGENT);
        // 日志中隐藏授权信息
        HashMap<String, String> loggedHeaders = new HashMap<>(headers);
        if (loggedHeaders.containsKey("x-sotao-authentication")) {
            loggedHeaders.put("x-sotao-authentication", "***");
        }
        LogUtil.i("Header:  " + loggedHeaders.toString());
        TLog.i(loggedHeaders.toString());
        return headers;
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // The error listener runs first, then the tag is removed from its group.
        super.deliverError(volleyError);
        VolleyUtil.removeTag(mTagGroup, getTag());
    }

    /**
     * 解析错误
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley calls this off the main thread, which is why messages go through showToast; a
        // null error is returned unchanged.
        String errorMsg = null;
        if (volleyError == null) {
            return null;
        }
        // A 403 sends the broadcast and sets errorMsg to "", so no toast is shown and the original
        // error, with its networkResponse, is passed on; any other auth failure gets the
        // authorization message.
        if (volleyError instanceof AuthFailureError) {
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == HTTP_STATUS_AUTH_ERROR_FORBIDDEN) {
                // 登陆过期,发送广播
                Intent intent = new Intent(BROADCAST_FOR_AUTH_FORBIDDEN);
                mContext.sendBroadcast(intent);
                errorMsg = "";
            } else {
                errorMsg = "服务端授权异常";
            }
            LogUtil.e("volleyError instanceof AuthFailureError");

        } else if (volleyError instanceof NoConnectionError
                || volleyError instanceof NetworkError) {
            // NoConnectionError is itself a NetworkError in Volley, so both reach this branch with
            // the network-settings message.
            LogUtil.e("volleyError instanceof NoConnectionError or NetworkError");
            errorMsg = "网络异常,请检查您的网络设置";
        } else if (volleyError instanceof ServerError) {
            LogUtil.e("volleyError instanceof ServerError");
            errorMsg = "服务端异常";
        } else {
            // Other errors, such as timeouts, reuse their own message; with no message errorMsg
            // stays null, no toast is shown and the original error is kept.
            if (!TextUtils.isEmpty(volleyError.getMessage())) {
                errorMsg = volleyError.getMessage();
                LogUtil.e("Error response : " + errorMsg);
            }
        }
        if (!TextUtils.isEmpty(errorMsg))
            showToast(errorMsg);

        // When a message was chosen the error is replaced by a new VolleyError holding only that
        // text, so networkResponse does not reach the error listener.
        return super.parseNetworkError(TextUtils.isEmpty(errorMsg) ? volleyError : new VolleyError(errorMsg));
    }

    protected void showToast(final String toast) {
        // Posting to the main looper lets the toast be shown even though this is called from
        // Volley's background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(mContext, toast);
            }
        });
    }

}
