package com.meta.android.mpg.common.http;

/**
 * Callback for the HttpClient helpers; the callback classes here post both methods to the main
 * thread.
 */
public interface HttpCallback {

    void onSuccess(Object result);

    void onFailure(String errorMsg);
}
