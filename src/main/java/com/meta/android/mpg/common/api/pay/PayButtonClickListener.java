/*
 * Starts a payment when the pay button is tapped. After guarding against quick repeat taps and a
 * missing pay app, it hands the order and payParams to the integrator's PayCallback.onPay, then
 * arms a two-second timeout.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

import com.meta.android.mpg.common.util.ClickUtils;

class PayButtonClickListener implements View.OnClickListener {
    final PayImpl payImpl;
    final String orderNum;
    final String bookName;
    final int remoteId;
    final int amount;

    PayButtonClickListener(PayImpl payImpl, String orderNum, String bookName, int remoteId, int amount) {
        this.payImpl = payImpl;
        this.orderNum = orderNum;
        this.bookName = bookName;
        this.remoteId = remoteId;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        // checkPayAppInstalled returns true when the selected app is missing; it has already shown
        // a toast.
        if (payImpl.checkPayAppInstalled()) {
            return;
        }
        // An earlier attempt leaves submitted set, which would make fill and timeout ignore this
        // one, so every pending task on the shared handler, including the old timeout, is dropped
        // first.
        if (payImpl.payParams.isSubmitted()) {
            payImpl.handler.removeCallbacks(new TimeoutCheckRunnable(this));
            payImpl.handler.removeCallbacksAndMessages(null);
            payImpl.payParams.reset();

        }

        payImpl.payCallback.onPay(orderNum, bookName, remoteId, amount, payImpl.payType, payImpl.voucherId, payImpl.payParams);
        // 2秒内未收到支付参数则按超时处理
        payImpl.handler.postDelayed(new TimeoutRunnable(this), 2000);
    }
}
