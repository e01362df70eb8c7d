/*
 * Result of a request: a status or API code and a body string.
 */
package com.meta.android.mpg.core.http;

public interface HttpResponse {
    int getCode();
    String getBody();
}
