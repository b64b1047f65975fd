package com.dorvenor.sheep.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Header names and values, kept in the order they are put.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /**
     * A null value is not kept (okhttp refuses one), so the header is then simply not sent.
     */
    public void put(String key, String value) {
        if (value != null) {
            headersMap.put(key, value);
        }
    }

    public Headers toHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            builder.set(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
