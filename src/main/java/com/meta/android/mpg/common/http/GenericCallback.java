package com.meta.android.mpg.common.http;

import b.n;
import b.p;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.io.IOException;

/**
 * Decodes the reply into type and hands the result to the main thread.
 */
final class GenericCallback implements p {
    final HttpCallback callback;
    final Class type;

    GenericCallback(HttpCallback callback, Class type) {
        this.callback = callback;
        this.type = type;
    }

    /**
     * Runs on the HTTP client's thread, so the callback is only reached through mainHandler.
     */
    @Override
    public void a(n call, b.f response) {
        MpgLogger.log("HttpUtil", response);
        b.i body = response.e();
        Object obj = null;
        if (null != body) {
            try {
                // Any parse error leaves obj null, which the runnable reports as "body parse
                // fail".
                obj = new Gson().fromJson(body.d(), type);
            } catch (Throwable e) {
                MpgLogger.log("HttpUtil", "parse json error", e);
            }
        }
        // A null callback skips posting, so the runnables may assume it is set.
        if (null != callback) {
            HttpClient.mainHandler.post(new GenericSuccessRunnable(this, obj));
        }
    }

    @Override
    public void a(n call, IOException e) {
        // Transport failure; the message passed on is the exception's toString.
        MpgLogger.log("HttpUtil", e);
        if (null != callback) {
            HttpClient.mainHandler.post(new GenericErrorRunnable(this, e));
        }
    }
}
