/*
 * Runs on the main thread for JSON POSTs; a non-null parsed result goes to onSuccess, and null
 * becomes onFailure with "body parse fail".
 */
package com.meta.android.mpg.common.http;

class GsonSuccessRunnable implements Runnable {

    final GsonCallback owner;

    final Object result;

    GsonSuccessRunnable(GsonCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (null != result) {
            owner.callback.onSuccess(result);
        } else {
            owner.callback.onFailure("body parse fail");
        }
    }
}
