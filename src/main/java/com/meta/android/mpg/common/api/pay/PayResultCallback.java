/*
 * Handles the server reply to the order request sent from PayParamsCallback.fill. A return code of
 * 200 with data launches the chosen payment app and leaves the panel open. Code 1 with data
 * reports success at once, and anything else, or a network failure, reports ERROR_PAY_FAIL. Every
 * outcome except the launch dismisses the pay view.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.bean.PayBean;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.stats.EventType;
import com.meta.android.mpg.common.http.HttpCallback;

class PayResultCallback implements HttpCallback {
    final PayParamsCallback parent;

    PayResultCallback(PayParamsCallback payParamsCallback) {
        this.parent = payParamsCallback;
    }

    public void onPayBean(PayBean payBean) {
        if (payBean != null && payBean.getReturn_code() == 200 && payBean.getData() != null) {
            // WeChat reads payUrl, refer and orderId from the data map, while Alipay reads only
            // parm; the branch uses wxSelected as it is when the reply arrives, not when pay was
            // tapped.
            if (parent.payImpl.wxSelected) {
                PayManager.getInstance().startPay(parent.payImpl.activity, (String) payBean.getData().get("payUrl"), (String) payBean.getData().get("refer"), (String) payBean.getData().get("orderId"));
            } else {
                AlipayManager.getInstance().pay(parent.payImpl.activity, (String) payBean.getData().get("parm"));
            }
        } else {
            // Code 1 counts as already paid: success goes to the callback without a tracking
            // event.
            if (payBean != null && payBean.getReturn_code() == 1 && payBean.getData() != null) {
                if (parent.callback != null) {
                    parent.callback.payResult(EventResult.SUCCESS);
                }
            } else {
                // The failure event is reported only when a callback is set, because the report
                // sits inside this check.
                if (parent.callback != null) {
                    parent.callback.payResult(EventResult.ERROR_PAY_FAIL);
                    EventTracker.reportPayFailure(EventType.PAYFAIL, String.valueOf(parent.payImpl.payType), parent.payImpl.orderId, String.valueOf(parent.payImpl.amount), String.valueOf(parent.payImpl.voucherId), EventResult.ERROR_PAY_FAIL.getCode(), EventResult.ERROR_PAY_FAIL.getMessage());
                }
            }

            PopupHelper.getInstance().dismissViewAsync(parent.payImpl.activity, parent.payImpl.payView);
        }

    }

    @Override
    public void onSuccess(Object data) {
        onPayBean((PayBean) data);
    }

    @Override
    public void onFailure(String message) {
        if (parent.callback != null) {
            parent.callback.payResult(EventResult.ERROR_PAY_FAIL);
            EventTracker.reportPayFailure(EventType.PAYFAIL, String.valueOf(parent.payImpl.payType), parent.payImpl.orderId, String.valueOf(parent.payImpl.amount), String.valueOf(parent.payImpl.voucherId), EventResult.ERROR_PAY_FAIL.getCode(), EventResult.ERROR_PAY_FAIL.getMessage());
        }

        PopupHelper.getInstance().dismissViewAsync(parent.payImpl.activity, parent.payImpl.payView);
    }
}
