/*
 * Single-method callback that receives a success flag and a message.
 */
package com.meta.android.mpg.common.api;

public interface StatusListener {
    public void onResult(boolean success, String message);
}
