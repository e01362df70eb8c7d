/*
 * Runs blocking HTTP requests with HttpURLConnection on the calling thread and posts each outcome
 * to the main thread. send rejects calls made on the main thread, builds the request and runs
 * request. It then posts a success runnable when the code is 200 and a failure runnable otherwise.
 * request catches every Throwable and reports the result as an HttpResponseImpl. JSON and cast
 * errors become code 1001, and any other failure becomes code 1000. The single instance comes from
 * HttpClientImplHolder, and every call shares one main-thread Handler.
 */
package com.meta.android.mpg.core.http.impl;

import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.core.http.HttpCallback;
import com.meta.android.mpg.core.http.HttpClient;
import com.meta.android.mpg.core.http.HttpRequest;
import com.meta.android.mpg.core.http.HttpRequestBuilder;
import com.meta.android.mpg.core.http.HttpResponse;
import com.meta.android.mpg.core.http.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class HttpClientImpl implements HttpClient {
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread called
     * send.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    HttpClientImpl() {
    }

    public static HttpClient getInstance() {
        return HttpClientImplHolder.INSTANCE;
    }

    /**
     * Opens one connection, applies the method, timeouts and headers, writes any POST body, then
     * reads the reply into an HttpResponseImpl of code, message and data. The finally block
     * releases the streams and the connection.
     */
    private HttpResponse request(HttpRequest httpRequest, ResponseParser parser) {
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        Object jsonData = null;

        try {
            String url = httpRequest.getUrl();
            URL urlObject = new URL(url);
            conn = (HttpURLConnection) urlObject.openConnection();
            conn.setRequestMethod(httpRequest.getMethod());
            conn.setConnectTimeout(httpRequest.getConnectTimeout());
            conn.setReadTimeout(httpRequest.getReadTimeout());
            Map headers = httpRequest.getHeaders();
            // A null or empty header map skips this block, and entries with a null key or value
            // are skipped. Keys and values must be Strings; any other type throws
            // ClassCastException, which is reported as code 1001.
            if (null != headers && headers.size() > 0) {
                Set entries = headers.entrySet();
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    if (null != entry.getKey() && null != entry.getValue()) {
                        conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }

            boolean needOutPutStream = false;
            String body = null;
            // Output is enabled only for a POST with a non-null body. A POST with a null body
            // sends no content, and every other method turns output off.
            if ("POST".equals(httpRequest.getMethod())) {
                body = httpRequest.getBody();
                if (body != null) {
                    conn.setDoOutput(true);
                    needOutPutStream = true;
                }
            } else {
                conn.setDoOutput(false);
            }

            conn.setDoInput(true);
            conn.connect();
            if (needOutPutStream) {
                outputStream = conn.getOutputStream();
                // getBytes with no argument uses the platform default charset, while replies are
                // decoded as UTF-8.
                outputStream.write(body.getBytes());
                outputStream.flush();
            }

            int resCode = conn.getResponseCode();
            String resMsg;
            // Only status 200 reads the input stream and parses JSON. Any other code, including
            // other 2xx codes, takes the error-stream path below.
            if (resCode == HttpURLConnection.HTTP_OK) {
                StringBuilder strBuilder = new StringBuilder();
                bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), Charset.forName("UTF-8")));

                String line;
                // readLine drops line terminators, so a multi-line body is joined without newlines
                // before it is parsed.
                while ((line = bufferedReader.readLine()) != null) {
                    strBuilder.append(line);
                }

                resMsg = strBuilder.toString();
                // An empty 200 body returns code 200 with no data and skips JSON parsing.
                if (resMsg.isEmpty()) {
                    return new HttpResponseImpl(resCode, resMsg, null);
                }

                // Malformed JSON throws JSONException, which becomes code 1001. A bare value that
                // is neither an object nor an array reaches the last return of this branch with
                // null data.
                Object json = (new JSONTokener(resMsg)).nextValue();
                if (json instanceof JSONObject) {
                    JSONObject dataJsonObj = (JSONObject) json;
                    // An object without return_code keeps HTTP code 200 and the whole body as the
                    // message; its data comes from the parser when one is given.
                    if (!dataJsonObj.has("return_code")) {
                        if (parser != null) {
                            jsonData = parser.parse(dataJsonObj);
                        }

                        return new HttpResponseImpl(resCode, resMsg, jsonData);
                    }

                    // Wrapped response: return_code, return_msg and data replace the HTTP result
                    int apiResCode = dataJsonObj.optInt("return_code");
                    // optInt turns a non-numeric return_code into 0. For example,
                    // {"return_code":200,"return_msg":"ok"} with no data field returns code 200,
                    // message ok and null data.
                    String apiResMsg = "";
                    if (dataJsonObj.has("return_msg")) {
                        apiResMsg = dataJsonObj.optString("return_msg");
                    }

                    if (!dataJsonObj.has("data")) {
                        return new HttpResponseImpl(apiResCode, apiResMsg, null);
                    }

                    if (parser != null) {
                        // optString renders the data field as text whatever its JSON type. When
                        // shouldParseDataString is false, that text goes to parse(String). When it
                        // is true, the text is tokenized again and goes to the object or array
                        // overload. A value that tokenizes to neither type leaves the data null.
                        String dataString = dataJsonObj.optString("data");
                        if (!parser.shouldParseDataString()) {
                            jsonData = parser.parse(dataString);
                        } else {
                            Object tempExtraObj = (new JSONTokener(dataString)).nextValue();
                            if (tempExtraObj instanceof JSONObject) {
                                jsonData = parser.parse((JSONObject) tempExtraObj);
                            } else if (tempExtraObj instanceof JSONArray) {
                                jsonData = parser.parse((JSONArray) tempExtraObj);
                            }
                        }
                    } else {
                        try {
                            // With no parser, the raw value is kept as is: a JSONObject,
                            // JSONArray, String, Number, Boolean or JSONObject.NULL.
                            jsonData = dataJsonObj.opt("data");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    return new HttpResponseImpl(apiResCode, apiResMsg, jsonData);
                }

                // A top-level array keeps HTTP code 200 and the whole body as the message.
                if (json instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) json;
                    if (parser != null) {
                        jsonData = parser.parse(jsonArray);
                    }

                    return new HttpResponseImpl(resCode, resMsg, jsonData);
                }

                return new HttpResponseImpl(resCode, resMsg, null);
            }

            // On this path the error body, if any, becomes the message, and data is always null.
            if (conn.getErrorStream() == null) {
                return new HttpResponseImpl(resCode, "", null);
            }
            bufferedReader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();

            String resLine;
            while ((resLine = bufferedReader.readLine()) != null) {
                builder.append(resLine);
            }

            resMsg = builder.toString();
            return new HttpResponseImpl(resCode, resMsg, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return new HttpResponseImpl(1001, "parse data exception", null);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return new HttpResponseImpl(1001, "parse data exception", null);
        } catch (Throwable e) {
            e.printStackTrace();
            return new HttpResponseImpl(1000, "network abnormal", null);
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != conn) {
                conn.disconnect();
            }

        }
    }

    @Override
    public void send(HttpRequestBuilder request, final HttpCallback callback) {
        // Network work is refused on the main thread, so send must be called from a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new UnsupportedOperationException("can't request in main thread");
        }

        // send passes no parser, so the data of a wrapped response is kept as its raw JSON value.
        final HttpResponse response = this.request(request.build(), null);
        // With a null callback the request still runs, but its result is dropped.
        if (callback != null) {
            // Success is decided by the response code. For a wrapped JSON reply that code is
            // return_code, not the HTTP status. For example, HTTP 200 with return_code 500 goes to
            // the failure runnable with code 500.
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                MAIN_HANDLER.post(new SuccessCallbackRunnable(callback, response));
            } else {
                MAIN_HANDLER.post(new FailureCallbackRunnable(callback, response));
            }

        }
    }
}
