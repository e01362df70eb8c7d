/*
 * Runnable that calls its request's timeout when run; PayInvoker passes one to removeCallbacks.
 */
package com.meta.android.mpg.common.api.pay;

class PayTimeoutCanceller implements Runnable {

    final PayRequest request;

    PayTimeoutCanceller(PayRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.timeout();
    }
}
