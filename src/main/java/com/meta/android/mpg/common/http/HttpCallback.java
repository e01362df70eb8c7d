package com.meta.android.mpg.common.http;

/**
 * Receives HttpClient outcomes on the main thread: a parsed entity or an error text.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorMsg);
}
