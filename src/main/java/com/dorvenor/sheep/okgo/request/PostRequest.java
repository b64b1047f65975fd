/*
 * Holds a string body set by upString and builds a POST with it when BaseRequest.execute calls
 * generateRequest.
 */
package com.dorvenor.sheep.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is the string given to upString.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Each call replaces the earlier body, and it must run before execute, which reads body.
     */
    public PostRequest upString(String string, MediaType mediaType) {
        body = RequestBody.create(mediaType, string);
        return this;
    }

    @Override
    protected Request.Builder generateRequest() {
        return new Request.Builder().url(url).post(body);
    }
}
