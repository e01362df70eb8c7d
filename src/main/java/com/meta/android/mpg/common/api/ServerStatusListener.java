/*
 * Two callbacks: a server stop is received, and a stop is confirmed.
 */
package com.meta.android.mpg.common.api;

public interface ServerStatusListener {
    void onReceiveServerStop();

    void onConfirmServerStop();
}
