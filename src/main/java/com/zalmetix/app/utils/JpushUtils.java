/*
 * Registers this device's push binding with the server and caches what was sent. postData builds
 * the request from the cached binding plus the current device ID and the cached message and
 * disturb modes. It stores the request back only when the server answers.
 */
package com.zalmetix.app.utils;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.PushBindingEntity;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

public class JpushUtils {
    /**
     * Message mode values read from CACHE_KEY_MESSAGE_MODE; MESSAGE_MODE_NORMAL (0) is used when
     * nothing is cached.
     */
    public static final int MESSAGE_MODE_NORMAL = 0;
    public static final int MESSAGE_MODE_SIMPLIFY = 1;
    public static final int BIND_TYPE = 0;
    /**
     * Disturb mode values read from CACHE_KEY_DISTURB_MODE; DISTURB_MODE_NIGHT_OPEN (0) is the
     * default.
     */
    public static final int DISTURB_MODE_NIGHT_OPEN = 0;
    public static final int DISTURB_MODE_OPEN = 1;
    public static final int DISTURB_MODE_CLOSED = 2;

    public static void postData(final Context context) {
        SiteList site = DataUtil.getSite();
        String regId = (String) FileCache.getsInstance().get("CACHE_KEY_PUSH_REGID");
        // Without a site code or a stored registration ID, the method returns and nothing is sent.
        if (site == null || site.getSiteCode() == 0 || StringUtil.isEmpty(regId)) {
            return;
        }
        final PushBindingEntity request = FileCache.getsInstance().get("CACHE_KEY_PUSH_BINDING", new PushBindingEntity());
        request.setDeviceID(DataUtil.getDeviceId());
        request.setMessageMode(FileCache.getsInstance().get("CACHE_KEY_MESSAGE_MODE", MESSAGE_MODE_NORMAL).intValue());
        request.setDisturbMode(FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE", DISTURB_MODE_NIGHT_OPEN).intValue());

        new WrappedRequest.Builder<Object>(context, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.APP_BINDING)).setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> resultModel) {
                // Caching the request on success makes it the starting point of the next call;
                // errors are ignored and leave the previous binding in the cache.
                FileCache.getsInstance().put("CACHE_KEY_PUSH_BINDING", request);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute("JpushUtils-postData");
    }
}
