/*
 * Posted two seconds after a pay tap; it calls timeout on the current payParams, which is ignored
 * once fill has run.
 */
package com.meta.android.mpg.common.api.pay;

class TimeoutRunnable implements Runnable {
    final PayButtonClickListener parent;

    TimeoutRunnable(PayButtonClickListener payButtonClickListener) {
        this.parent = payButtonClickListener;
    }

    @Override
    public void run() {
        parent.payImpl.payParams.timeout();
    }
}
