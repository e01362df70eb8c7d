/*
 * Receives a login outcome as a success flag plus a code; callers in this package pass 0, 1 or 3.
 */
package com.meta.android.mpg.common.api.pay;

public interface LoginResultCallback {
    void onLoginResult(boolean result, int errorCode);
}
