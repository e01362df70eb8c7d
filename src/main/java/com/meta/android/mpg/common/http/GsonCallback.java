/*
 * Response handler used for JSON POSTs. It parses the body with Gson into type off the main
 * thread, then posts a GsonSuccessRunnable or GsonErrorRunnable to HttpClient.mainHandler so the
 * HttpCallback runs on the main thread.
 */
package com.meta.android.mpg.common.http;

import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.io.IOException;

final class GsonCallback implements Callback {
    final HttpCallback callback;
    final Class type;

    GsonCallback(HttpCallback callback, Class type) {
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
                // The status code is ignored: only whether the body parses to a non-null object
                // decides success. body.string() also closes the body.
                obj = new Gson().fromJson(body.string(), type);
            } catch (Throwable e) {
                MpgLogger.log("HttpUtil", "parse json error", e);
            }
        }
        if (null != callback) {
            HttpClient.mainHandler.post(new GsonSuccessRunnable(this, obj));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MpgLogger.log("HttpUtil", e);
        if (null != callback) {
            HttpClient.mainHandler.post(new GsonErrorRunnable(this, e));
        }
    }
}
