/*
 * Runnable posted to the main handler by showPayView. It binds the panel through initView and then
 * displays it, reading the amount from PayImpl at run time rather than storing it.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

class PayStarter implements Runnable {
    final PayImpl payImpl;
    final Activity activity;
    final String orderNum;
    final String bookName;
    final int remoteId;

    PayStarter(PayImpl payImpl, Activity activity, String orderNum, String bookName, int remoteId) {
        this.payImpl = payImpl;
        this.activity = activity;
        this.orderNum = orderNum;
        this.bookName = bookName;
        this.remoteId = remoteId;
    }

    @Override
    public void run() {
        payImpl.initView(activity, orderNum, bookName, remoteId, payImpl.amount);
        PopupHelper.getInstance().displayViewAsync(activity, payImpl.payView, 9);
    }
}
