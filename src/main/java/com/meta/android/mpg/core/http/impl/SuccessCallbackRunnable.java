/*
 * Delivers a successful result by passing the whole HttpResponse, not just its data, to onSuccess;
 * HttpClientImpl posts it to the main thread.
 */
package com.meta.android.mpg.core.http.impl;

import com.meta.android.mpg.core.http.HttpCallback;
import com.meta.android.mpg.core.http.HttpResponse;

class SuccessCallbackRunnable implements Runnable {
    final HttpCallback callback;
    final HttpResponse response;

    SuccessCallbackRunnable(HttpCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.response);
    }
}
