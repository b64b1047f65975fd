/*
 * TRequest built from a RequestParams holder, which a Builder fills through chained setters. The
 * Builder either returns the request from create or builds it and hands it to
 * VolleyUtil.addToRequestQueue, with a tag, a checkAuth flag or neither. The body is parsed
 * straight into T, with no code check.
 */
package com.zalmetix.lib.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.zalmetix.lib.util.VolleyUtil;

public class NormalRequest<T> extends TRequest<T> {

    public NormalRequest(RequestParams<T> requestParams) {
        super(requestParams.context, requestParams.typeReference, requestParams.method, requestParams.url,
                requestParams.requestInfo, requestParams.mListener, requestParams.errorlistener);
        // Replaces BaseRequest's JSON default with the params value, which is JSON unless the
        // builder changed it.
        setContentType(requestParams.contentType);
    }

    /**
     * Mutable holder shared by a Builder and every request it builds; only context, type reference
     * and url are fixed at construction.
     */
    public static class RequestParams<T> {
        public int method = Method.GET;
        public final Context context;
        public final TypeReference<T> typeReference;
        public final String url;
        public String contentType = BaseRequest.CONTENT_TYPE_JSON;

        public Object requestInfo;
        public Listener<T> mListener;
        public Response.ErrorListener errorlistener;

        public RequestParams(Context context, TypeReference<T> typeReference, String url) {
            this.context = context;
            this.typeReference = typeReference;
            this.url = url;
        }
    }

    public static class Builder<T> {

        private final RequestParams<T> mRequestParams;

        public Builder(Context context, TypeReference<T> typeReference, String url) {
            mRequestParams = new RequestParams<T>(context, typeReference, url);
        }

        public Builder setMethod(int method) {
            mRequestParams.method = method;
            return this;
        }

        public Builder<T> setListener(Listener<T> listener) {
            mRequestParams.mListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorlistener) {
            mRequestParams.errorlistener = errorlistener;
            return this;
        }

        /**
         * Setting a body here does not change the method, so POST must be chosen with setMethod or
         * the request stays GET.
         */
        public Builder setRequestInfo(Object requestInfo) {
            mRequestParams.requestInfo = requestInfo;
            return this;
        }

        public Builder setContentType(String contentType) {
            mRequestParams.contentType = contentType;
            return this;
        }

        /**
         * Each execute builds a new request from the current params, so one Builder can send
         * several requests and settings changed in between apply to the next.
         */
        public void execute() {
            NormalRequest<T> request = new NormalRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request);
        }

        public void execute(String tag) {
            NormalRequest<T> request = new NormalRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request, tag);
        }

        public NormalRequest<T> create() {
            return new NormalRequest<T>(mRequestParams);
        }

        /**
         * The checkAuth flag is passed to VolleyUtil rather than set on the request.
         */
        public void execute(boolean checkAuth) {
            NormalRequest<T> request = new NormalRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, request, checkAuth);
        }
    }

    /**
     * Adds nothing to Response.Listener; it gives callers a name under NormalRequest.
     */
    public interface Listener<T> extends Response.Listener<T> {

    }

}
