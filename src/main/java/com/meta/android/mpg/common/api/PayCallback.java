/*
 * onPay has the game fill PayParams for an order; payResult reports the outcome.
 */
package com.meta.android.mpg.common.api;

import com.meta.android.mpg.common.EventResult;

public interface PayCallback {
    void payResult(EventResult eventResult);

    void onPay(String orderNum, String bookName, int remoteId, int amount, int payType, String voucherId, PayParams params);
}
