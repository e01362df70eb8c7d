package com.meta.android.mpg.common.http;

import b.n;
import b.p;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.io.IOException;

/**
 * Used by postJson; behaves the same as GenericCallback.
 */
final class GsonCallback implements p {
    final HttpCallback callback;
    final Class type;

    GsonCallback(HttpCallback callback, Class type) {
        this.callback = callback;
        this.type = type;
    }

    /**
     * Runs off the main thread; parse errors are logged and turned into a null result.
     */
    @Override
    public void a(n call, b.f response) {
        MpgLogger.log("HttpUtil", response);
        b.i body = response.e();
        Object obj = null;
        if (null != body) {
            try {
                obj = new Gson().fromJson(body.d(), type);
            } catch (Throwable e) {
                MpgLogger.log("HttpUtil", "parse json error", e);
            }
        }
        // Posting is skipped for a null callback, so the runnables never see one.
        if (null != callback) {
            HttpClient.mainHandler.post(new GsonSuccessRunnable(this, obj));
        }
    }

    @Override
    public void a(n call, IOException e) {
        MpgLogger.log("HttpUtil", e);
        if (null != callback) {
            HttpClient.mainHandler.post(new GsonErrorRunnable(this, e));
        }
    }
}
