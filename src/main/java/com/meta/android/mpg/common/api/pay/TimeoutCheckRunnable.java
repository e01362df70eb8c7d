/*
 * Runnable that calls timeout on PayImpl's current payParams; this does nothing if fill has
 * already set submitted.
 */
package com.meta.android.mpg.common.api.pay;

class TimeoutCheckRunnable implements Runnable {
    final PayButtonClickListener parent;

    TimeoutCheckRunnable(PayButtonClickListener payButtonClickListener) {
        this.parent = payButtonClickListener;
    }

    @Override
    public void run() {
        parent.payImpl.payParams.timeout();
    }
}
