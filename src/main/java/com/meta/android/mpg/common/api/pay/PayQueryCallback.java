/*
 * Handles each OrderApi.queryOrder response. A 200 return code settles the payment, with data 1
 * meaning success and anything else meaning failure. A transport failure or any other response
 * increments retryCount and queries again, which PayManager stops after five attempts.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.PayResultBean;
import com.meta.android.mpg.common.http.HttpCallback;

class PayQueryCallback implements HttpCallback {

    final PayManager state;

    PayQueryCallback(PayManager manager) {
        state = manager;
    }

    @Override
    public void onSuccess(Object data) {
        onPayResult((PayResultBean) data);
    }

    @Override
    public void onFailure(String message) {
        state.retryCount++;
        state.queryPayResult();
    }

    public void onPayResult(PayResultBean payResultBean) {
        if (payResultBean != null && payResultBean.getReturn_code() == 200) {
            if (payResultBean.getData() == 1) {
                PayImpl.getInstance().onPayResult(true);
            } else {
                PayImpl.getInstance().onPayResult(false);
            }
        } else {
            state.retryCount++;
            state.queryPayResult();
        }
    }
}
