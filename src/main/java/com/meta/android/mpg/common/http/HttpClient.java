/*
 * Static entry points for asynchronous HTTP requests. Each one builds an OkHttp Request, enqueues
 * it through RequestHelper's shared client, and wraps the caller's HttpCallback in a handler that
 * parses JSON into entityClass. GET uses GenericCallback, JSON POST uses GsonCallback, and form
 * POST uses JsonCallback, which alone accepts a null entityClass and then judges success by status
 * 200. Results reach the caller on the main thread via mainHandler.
 */
package com.meta.android.mpg.common.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.FormBody;
import okhttp3.Request;

import com.google.gson.Gson;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.Map;
import java.util.Set;

public final class HttpClient {

    /**
     * Bound to the main looper; each response handler posts its result runnable here, so
     * HttpCallback methods run on the UI thread rather than OkHttp's thread.
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, HttpCallback callback, Class entityClass) {
        MpgLogger.log("HttpUtil", url);
        RequestHelper.enqueue(new Request.Builder().url(url).build(), new GenericCallback(callback, entityClass));
    }

    public static void postObject(String url, Object params, HttpCallback callback, Class entityClass) {
        // params is serialized to a JSON string with Gson before sending, so any object Gson can
        // serialize works here.
        postJson(url, new Gson().toJson(params), callback, entityClass);
    }

    public static void postJson(String url, String json, HttpCallback callback, Class entityClass) {
        MpgLogger.log("HttpUtil", url, json);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(RequestHelper.JSON_TYPE, json);
        RequestHelper.enqueue(new Request.Builder().url(url).post(requestBody).build(), new GsonCallback(callback, entityClass));
    }

    public static void getWithParams(String url, Map params, HttpCallback callback, Class entityClass) {
        get(RequestHelper.buildUrl(url, params), callback, entityClass);
    }

    public static void postForm(String url, Map params,
                                HttpCallback callback, Class entityClass) {
        MpgLogger.log("HttpUtil", url, params);
        // 创建一个FormBody.Builder
        FormBody.Builder builder = new FormBody.Builder();
        // 遍历map中所有参数到builder
        if (params != null) {
            // Keys and values are cast to String, so other types fail with ClassCastException.
            // Entries with null values are skipped, so {a=1, b=null} sends only a=1.
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // 创建RequestBody
        FormBody formBody = builder.build();
        // 创建Request
        Request request = new Request.Builder().url(url).post(formBody).build();

        RequestHelper.enqueue(request, new JsonCallback(callback, entityClass));
    }

}
