/*
 * A stand-in for OkHttpUtils' GetBuilder (com.zhy.http.okhttp.builder): url and headers of a GET.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addHeader(String key, String value) {
        // Drops a null value, which the library's builder would keep.
        if (value != null) {
            headers.put(key, value);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, headers);
    }
}
