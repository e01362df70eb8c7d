package com.meta.android.mpg.common.http;

import b.au;
import b.av;
import b.ax;
import b.bb;
import b.p;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Shared client setup and URL-building for HttpClient.
 */
final class RequestHelper {

    final static au FORM_TYPE = au.a("application/x-www-form-urlencoded; charset=utf-8");

    final static au JSON_TYPE = au.a("application/json; charset=utf-8");

    final static au XML_TYPE = au.a("application/xml; charset=utf-8");

    final static au FILE_TYPE = au.a("multipart/form-data; charset=utf-8");

    private static av client;

    static {
        // Built once at class load; every request shares this client.
        ax clientBuilder = new ax();
        // Two 10-second timeouts are set on the builder.
        clientBuilder.a(10L, TimeUnit.SECONDS);
        clientBuilder.b(10L, TimeUnit.SECONDS);
        client = clientBuilder.a();
    }

    /**
     * A null charset falls back to UTF-8; an unknown charset name becomes an
     * IllegalArgumentException.
     */
    private static String urlEncode(String value, String charset) {
        try {
            String _charset = charset != null ? charset : "UTF-8";
            return URLEncoder.encode(value, _charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String buildUrl(String url, Map params) {
        return url + "?" + buildQuery(params);
    }

    static String buildQuery(Map params) {
        return buildQuery(params, "UTF-8");
    }

    /**
     * params must not be null. Keys and values are URL-encoded and joined with "&" in the map's
     * iteration order.
     */
    static String buildQuery(Map params, String charset) {
        StringBuilder query = new StringBuilder();

        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String name = entry.getKey();
            String encodedName = urlEncode(name, charset);
            // A null value is sent as an empty value, e.g. "k=".
            String encodedValue = "";
            if (null != entry.getValue()) {
                encodedValue = urlEncode(entry.getValue(), charset);
            }
            // Adds "&" only between pairs, never before the first.
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(encodedName).append("=").append(encodedValue);
        }

        return query.toString();
    }

    static void enqueue(bb request, p callback) {
        client.a(request).a(callback);
    }

}
