/*
 * MiddleRequest over BaseModel<T>, so a payload of any type T arrives inside the code/message
 * envelope. Non-zero codes, auth-key capture and cookie capture are handled by MiddleRequest. A
 * Builder fills a shared RequestParams holder, switches to POST when given a body, and either
 * returns the request or queues it. Queuing can take a tag, a checkAuth flag, or a tag plus a
 * custom retry policy.
 */
package com.zalmetix.lib.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.VolleyUtil;

public class WrappedRequest<T> extends MiddleRequest<BaseModel<T>> {

    public WrappedRequest(RequestParams<T> requestParams) {
        super(requestParams.context, requestParams.typeReference, requestParams.method, requestParams.url,
                requestParams.requestInfo, requestParams.listener, requestParams.errorlistener);
        // Applied after the super constructor, replacing BaseRequest's JSON default with the
        // params value.
        setContentType(requestParams.contentType);
    }


    /**
     * Mutable holder shared by a Builder and every request it builds; context, type reference and
     * url are fixed at construction.
     */
    public static class RequestParams<T> {
        public int method = Method.GET;
        public final Context context;
        public final TypeReference<BaseModel<T>> typeReference;
        public final String url;
        public String contentType = BaseRequest.CONTENT_TYPE_JSON;

        public Object requestInfo;
        public Listener<T> listener;
        public Response.ErrorListener errorlistener;

        public RequestParams(Context context, TypeReference<BaseModel<T>> typeReference, String url) {
            this.context = context;
            this.typeReference = typeReference;
            this.url = url;
        }
    }

    public static class Builder<T> {

        private final RequestParams<T> mRequestParams;

        /**
         * The type reference must describe the whole envelope, such as new
         * TypeReference<BaseModel<Foo>>(){}, because MiddleRequest parses BaseModel and reads its
         * code.
         */
        public Builder(Context context, TypeReference<BaseModel<T>> typeReference, String url) {
            mRequestParams = new RequestParams<T>(context, typeReference, url);
        }

        public Builder setMethod(int method) {
            mRequestParams.method = method;
            return this;
        }

        public Builder setContentType(String contentType) {
            mRequestParams.contentType = contentType;
            return this;
        }

        public Builder<T> setListener(Listener<T> listener) {
            mRequestParams.listener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorlistener) {
            mRequestParams.errorlistener = errorlistener;
            return this;
        }

        /**
         * Example: setMethod(Method.GET) then setRequestInfo(obj) sends a POST with obj as the
         * JSON body; calling setMethod afterwards overrides the method again.
         */
        public Builder setRequestInfo(Object requestInfo) {
            if (requestInfo != null) {
                mRequestParams.method = Method.POST;
            }
            mRequestParams.requestInfo = requestInfo;
            return this;
        }

        public WrappedRequest<T> create() {
            return new WrappedRequest<T>(mRequestParams);
        }

        /**
         * Each execute builds a new request from the current params, so the Builder can send
         * several requests.
         */
        public void execute() {
            WrappedRequest<T> request = new WrappedRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request);
        }

        public void execute(String tag) {
            WrappedRequest<T> request = new WrappedRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request, tag);
        }

        public void execute(boolean checkAuth) {
            WrappedRequest<T> request = new WrappedRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request, checkAuth);
        }

        public void execute(String tag, RetryPolicy retryPolicy) {
            WrappedRequest<T> request = new WrappedRequest<T>(mRequestParams);
            // Set after construction, so it replaces the 60-second, zero-retry policy installed by
            // BaseRequest's constructor.
            request.setRetryPolicy(retryPolicy);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request, tag);
        }
    }

    /**
     * Receives the full BaseModel<T>, which MiddleRequest delivers only when its code is 0.
     */
    public interface Listener<T> extends Response.Listener<BaseModel<T>> {

    }

}
