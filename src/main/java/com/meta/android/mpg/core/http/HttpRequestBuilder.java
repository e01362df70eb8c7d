/*
 * Fluent wrapper around one RequestConfigurer. Each setter forwards to the configurer and returns
 * this so calls can be chained, and build asks the configurer for the HttpRequest.
 */
package com.meta.android.mpg.core.http;

import com.meta.android.mpg.core.http.impl.RequestConfigurer;

import java.util.Map;

public class HttpRequestBuilder {
    /**
     * Created once per builder; every setter changes this same configurer in place.
     */
    private RequestConfigurer request;

    public HttpRequestBuilder() {
        this.request = new RequestConfigurer();
    }

    /**
     * Forwards only to usePost on the configurer.
     */
    public HttpRequestBuilder clear() {
        this.request.usePost();
        return this;
    }

    public HttpRequestBuilder setUrl(String url) {
        this.request.setUrl(url);
        return this;
    }

    /**
     * The map is handed to addHeaders on the configurer.
     */
    public HttpRequestBuilder setHeaders(Map headers) {
        this.request.addHeaders(headers);
        return this;
    }

    public HttpRequest build() {
        return this.request.build();
    }
}
