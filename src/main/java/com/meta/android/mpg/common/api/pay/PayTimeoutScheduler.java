/*
 * Runnable that PayInvoker posts two seconds after onPay; running it calls the request's timeout.
 */
package com.meta.android.mpg.common.api.pay;

class PayTimeoutScheduler implements Runnable{

    final PayRequest request;

    PayTimeoutScheduler(PayRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.timeout();
    }
}
