/*
 * Read-only view of a request's URL, method, headers, body and connect and read timeouts.
 */
package com.meta.android.mpg.core.http;

import java.util.Map;

public interface HttpRequest {
    int getConnectTimeout();
    int getReadTimeout();
    String getMethod();
    Map getHeaders();
    String getBody();
    String getUrl();
}
