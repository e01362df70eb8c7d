/*
 * Holds the single OkHttpClient that every HttpClient request goes through, built once in the
 * static initializer with 10-second connect and read timeouts. It also turns a parameter map into
 * a URL-encoded query string. The media type constants are parsed once, when the class loads.
 */
package com.meta.android.mpg.common.http;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class RequestHelper {

    final static MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    final static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    final static MediaType XML_TYPE = MediaType.parse("application/xml; charset=utf-8");

    final static MediaType FILE_TYPE = MediaType.parse("multipart/form-data; charset=utf-8");

    /**
     * Created in the static block below before any enqueue can run; sharing one client lets OkHttp
     * reuse its connection pool and dispatcher threads.
     */
    private static OkHttpClient client;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }

    private static String urlEncode(String value, String charset) {
        try {
            // A null charset falls back to UTF-8; an unknown charset name is rethrown unchecked as
            // IllegalArgumentException.
            return URLEncoder.encode(value, charset != null ? charset : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String buildUrl(String url, Map params) {
        // The "?" is always added, so an empty map gives a URL ending in "?".
        return url + "?" + buildQuery(params);
    }

    static String buildQuery(Map params) {
        return buildQuery(params, "UTF-8");
    }

    static String buildQuery(Map params, String charset) {
        StringBuilder query = new StringBuilder();

        // Entries are treated as String pairs and come out in the map's iteration order; a null
        // map throws NullPointerException here.
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String name = entry.getKey();
            String encodedName = urlEncode(name, charset);
            // A null value is sent as an empty value. For example, {q="a b", x=null} yields
            // "q=a+b&x=", since URLEncoder turns spaces into "+".
            String encodedValue = "";
            if (null != entry.getValue()) {
                encodedValue = urlEncode(entry.getValue(), charset);
            }
            // The separator goes before every entry except the first, so the query never ends in
            // "&".
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(encodedName).append("=").append(encodedValue);
        }

        return query.toString();
    }

    static void enqueue(Request request, Callback callback) {
        // Returns at once; the callback runs later on an OkHttp worker thread.
        client.newCall(request).enqueue(callback);
    }

}
