/*
 * Hands out the one shared HttpClientImpl held by its holder class.
 */
package com.meta.android.mpg.core.http;

import com.meta.android.mpg.core.http.impl.HttpClientImpl;

public final class HttpClientFactory {

    public static HttpClient getClient() {
        return HttpClientImpl.getInstance();
    }
}
