/*
 * Runs on the main thread and reports a parsed body as success; a null result, from a missing body
 * or failed parse, becomes onFailure with "body parse fail".
 */
package com.meta.android.mpg.common.http;

class GenericSuccessRunnable implements Runnable {

    final GenericCallback owner;

    final Object result;

    GenericSuccessRunnable(GenericCallback owner, Object result) {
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
