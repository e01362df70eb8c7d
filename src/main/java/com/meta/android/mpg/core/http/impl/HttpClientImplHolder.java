/*
 * Holds the single HttpClientImpl, created when this class is first loaded.
 */
package com.meta.android.mpg.core.http.impl;

class HttpClientImplHolder {
    static final HttpClientImpl INSTANCE = new HttpClientImpl();
}
