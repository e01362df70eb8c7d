/*
 * Callback contract: onSuccess receives a result object, and onError receives a code and a
 * message.
 */
package com.meta.android.mpg.core.http;

public interface HttpCallback {
    void onSuccess(Object data);
    void onError(int code, String message);
}
