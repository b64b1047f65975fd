/*
 * MiddleRequest fixed to BaseModel<String>, so code checks, toasts and auth-key and cookie capture
 * all apply. It has the same builder pattern as the other requests but has no content-type
 * setting, so the JSON default always holds. Setting a non-null body switches the method to POST.
 */
package com.zalmetix.lib.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.VolleyUtil;

public class SilentRequest extends MiddleRequest<BaseModel<String>> {


    public SilentRequest(RequestParams requestParams) {
        // The anonymous TypeReference subclass keeps the full BaseModel<String> type for fastjson,
        // so callers pass no type reference.
        super(requestParams.context, new TypeReference<BaseModel<String>>() {
                }, requestParams.method, requestParams.url,
                requestParams.requestInfo, requestParams.mListener, requestParams.errorlistener);

    }

    /**
     * Holder shared by the Builder and each request it builds; it has no content-type field.
     */
    public static class RequestParams {
        public int method = Method.GET;
        public final Context context;
        public final String url;

        public Object requestInfo;
        public Listener mListener;
        public Response.ErrorListener errorlistener;

        public RequestParams(Context context, String url) {
            this.context = context;
            this.url = url;
        }
    }

    public static class Builder {

        private final RequestParams mRequestParams;

        public Builder(Context context, String url) {
            mRequestParams = new RequestParams(context, url);
        }

        public Builder setMethod(int method) {
            mRequestParams.method = method;
            return this;
        }

        public Builder setListener(Listener listener) {
            mRequestParams.mListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorlistener) {
            mRequestParams.errorlistener = errorlistener;
            return this;
        }

        /**
         * A non-null body forces POST over an earlier setMethod; a later setMethod can still
         * change it, and null leaves the method as it was.
         */
        public Builder setRequestInfo(Object requestInfo) {
            if (requestInfo != null) {
                mRequestParams.method = Method.POST;
            }
            mRequestParams.requestInfo = requestInfo;
            return this;
        }

        public SilentRequest create() {
            return new SilentRequest(mRequestParams);
        }

        public void execute(String tag) {
            SilentRequest request = new SilentRequest(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request, tag);
        }

        /**
         * Each execute builds a new request from the current params, so the Builder can be reused.
         */
        public void execute() {
            SilentRequest request = new SilentRequest(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request);
        }

        /**
         * The flag is set on the request through setNeedCheckAuth, and the request goes through
         * the untagged queue call.
         */
        public void execute(boolean checkAuth) {
            SilentRequest request = new SilentRequest(mRequestParams);
            request.setNeedCheckAuth(checkAuth);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request);
        }
    }

    /**
     * Receives BaseModel<String>, since it extends WrappedRequest.Listener<String>.
     */
    public interface Listener extends com.zalmetix.lib.http.WrappedRequest.Listener<String> {

    }

}
