package com.meta.android.mpg.core.http.impl;

import com.meta.android.mpg.core.http.HttpResponse;

/**
 * A finished request: the code and message, and the reply's data when it had one.
 */
public class HttpResponseImpl implements HttpResponse {
    private final int code;
    private final String body;
    private final Object data;

    /**
     * Package-private, so only this package creates responses.
     */
    HttpResponseImpl(int code, String body, Object data) {
        this.code = code;
        this.body = body;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getBody() {
        return body;
    }

    public Object getData() {
        return data;
    }
}
