/*
 * An empty interface that AdApiImpl implements; it declares no methods.
 */
package com.meta.android.mpg.sdk.api;

public interface AdApi {
}
