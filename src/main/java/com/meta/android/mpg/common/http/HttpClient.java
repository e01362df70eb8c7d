package com.meta.android.mpg.common.http;

import android.os.Handler;
import android.os.Looper;

import b.ak;
import b.al;
import b.bb;
import b.bc;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.Map;
import java.util.Set;

public final class HttpClient {

    /**
     * Shared main-looper handler, so every callback result reaches the caller on the UI thread.
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Responses are decoded by GenericCallback; a null callback means the request still runs but
     * nobody is told.
     */
    public static void get(String url, HttpCallback callback, Class entityClass) {
        MpgLogger.log("HttpUtil", url);
        RequestHelper.enqueue(new bc().a(url).a(), new GenericCallback(callback, entityClass));
    }

    /**
     * Serialises params with a fresh Gson and sends them as a JSON body; entityClass is the type
     * the reply is decoded into.
     */
    public static void postObject(String url, Object params, HttpCallback callback, Class entityClass) {
        postJson(url, new Gson().toJson(params), callback, entityClass);
    }

    public static void postJson(String url, String json, HttpCallback callback, Class entityClass) {
        MpgLogger.log("HttpUtil", url, json);
        // The JSON string is sent as given, tagged with the UTF-8 JSON media type.
        b.b_2 requestBody = b.b_2.a(RequestHelper.JSON_TYPE, json);
        RequestHelper.enqueue(new bc().a(url).a(requestBody).a(), new GsonCallback(callback, entityClass));
    }

    /**
     * buildUrl always adds "?", so url must not already carry a query.
     */
    public static void getWithParams(String url, Map params, HttpCallback callback, Class entityClass) {
        get(RequestHelper.buildUrl(url, params), callback, entityClass);
    }

    /**
     * Sends params as a form body; a null map sends an empty form.
     */
    public static void postForm(String url, Map params,
                                HttpCallback callback, Class entityClass) {
        MpgLogger.log("HttpUtil", url, params);
        // 创建一个FormBody.Builder
        al builder = new al();
        // 遍历map中所有参数到builder
        if (params != null) {
            // The map is assumed to hold String keys and values; other types fail at the cast.
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
                // Null values are dropped rather than sent as empty fields.
                if (entry.getValue() != null) {
                    builder.a(entry.getKey(), entry.getValue());
                }
            }
        }
        // 创建RequestBody
        ak formBody = builder.a();
        // 创建Request
        bb request = new bc().a(url).a(formBody).a();

        // JsonCallback allows a null entityClass, in which case success depends only on the status
        // code.
        RequestHelper.enqueue(request, new JsonCallback(callback, entityClass));
    }

}
