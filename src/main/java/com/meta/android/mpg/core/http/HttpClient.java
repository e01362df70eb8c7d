/*
 * Contract for sending a built request and reporting its outcome to a callback.
 */
package com.meta.android.mpg.core.http;

public interface HttpClient {
    void send(HttpRequestBuilder request, HttpCallback callback);
}
