/*
 * Bridges an OkHttp asynchronous call to an HttpCallback. The response body is parsed with Gson
 * into the given class on OkHttp's worker thread. The outcome is then posted to
 * HttpClient.mainHandler as a GenericSuccessRunnable or GenericErrorRunnable, so the callback runs
 * on the Android main thread.
 */
package com.meta.android.mpg.common.http;

import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.io.IOException;

final class GenericCallback implements Callback {
    final HttpCallback callback;
    final Class type;

    GenericCallback(HttpCallback callback, Class type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        MpgLogger.log("HttpUtil", response);
        okhttp3.ResponseBody body = response.body();
        Object obj = null;
        if (null != body) {
            try {
                // string() reads the whole body and closes it. The HTTP status is not consulted,
                // and any read or parse error leaves obj null, which the success runnable reports
                // as a parse failure.
                obj = new Gson().fromJson(body.string(), type);
            } catch (Throwable e) {
                MpgLogger.log("HttpUtil", "parse json error", e);
            }
        }
        // Without a callback nothing is posted, so the result is dropped.
        if (null != callback) {
            HttpClient.mainHandler.post(new GenericSuccessRunnable(this, obj));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MpgLogger.log("HttpUtil", e);
        if (null != callback) {
            HttpClient.mainHandler.post(new GenericErrorRunnable(this, e));
        }
    }
}
