/*
 * A mutable request that acts as its own builder. build returns this same object, so setter calls
 * made after build still change the request already handed out.
 */
package com.meta.android.mpg.core.http.impl;

import com.meta.android.mpg.core.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The request HttpRequestBuilder fills in: GET unless usePost is called, 10 s timeouts.
 */
public class RequestConfigurer implements HttpRequest {
    private String url;
    private String method = "GET";
    private Map headers = new HashMap();

    public void usePost() {
        this.method = "POST";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Merges into the existing map, so a later header with the same name replaces the earlier one.
     * A null map is ignored.
     */
    public void addHeaders(Map headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public HttpRequest build() {
        return this;
    }

    @Override
    public int getConnectTimeout() {
        return 10000;
    }

    @Override
    public int getReadTimeout() {
        return 10000;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    /**
     * Always null, even after usePost, so no request built here carries a body.
     */
    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
