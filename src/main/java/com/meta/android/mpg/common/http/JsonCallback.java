/*
 * Response handler for form POSTs. Unlike the other handlers, it allows a null type, in which case
 * the body is not parsed and success later depends on the status code. Reading and logging happen
 * on OkHttp's thread. JsonSuccessRunnable then receives both the Response and the parsed object on
 * the main thread.
 */
package com.meta.android.mpg.common.http;

import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.io.IOException;

final class JsonCallback implements Callback {
    final HttpCallback callback;
    final Class type;

    JsonCallback(HttpCallback callback, Class type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        MpgLogger.log("HttpUtil", response);
        okhttp3.ResponseBody body = response.body();
        Object obj = null;
        if (type != null && null != body) {
            try {
                // string() reads and closes the body; the raw JSON is logged before Gson parses
                // it.
                String json = body.string();
                MpgLogger.log("HttpUtil", json);
                obj = new Gson().fromJson(json, type);
            } catch (Throwable e) {
                MpgLogger.log("HttpUtil", "parse json error", e);
            }
        } else if (null != body) {
            // An unread body is closed here, so its connection is released.
            body.close();
        }
        if (null != callback) {
            // The Response is passed along so JsonSuccessRunnable can check the status code when
            // type is null.
            HttpClient.mainHandler.post(new JsonSuccessRunnable(this, response, obj));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MpgLogger.log("HttpUtil", e);
        if (null != callback) {
            HttpClient.mainHandler.post(new JsonErrorRunnable(this, e));
        }
    }
}
