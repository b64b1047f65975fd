/*
 * Collects query parameters and, when BaseRequest.execute calls generateRequest, builds a GET with
 * them on the url.
 */
package com.dorvenor.sheep.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET; its params are appended to the url as the query, in the order they were given.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    /**
     * A repeated key replaces its value but keeps its first position, so each key appears once.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    @Override
    protected Request.Builder generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for an unparsable url; addQueryParameter
        // encodes each pair and appends it after any query the url has.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
