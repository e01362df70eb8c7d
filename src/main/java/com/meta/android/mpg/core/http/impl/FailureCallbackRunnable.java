/*
 * Delivers a failed response by passing its code and body to the callback's onError;
 * HttpClientImpl posts it to the main thread.
 */
package com.meta.android.mpg.core.http.impl;

import com.meta.android.mpg.core.http.HttpCallback;
import com.meta.android.mpg.core.http.HttpResponse;

class FailureCallbackRunnable implements Runnable {
    final HttpCallback callback;
    final HttpResponse response;

    FailureCallbackRunnable(HttpCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.onError(this.response.getCode(), this.response.getBody());
    }
}
