/*
 * Object the integrator receives in onPay to hand back the order parameters. The submitted flag
 * lets only one of fill and timeout act: whichever runs first proceeds and the other returns at
 * once, until reset clears the flag for a new attempt. A filled map is tracked as a pay event and
 * sent to OrderApi, and PayResultCallback handles the reply.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.PayCallback;
import com.meta.android.mpg.common.api.PayParams;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.stats.EventType;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.HashMap;

class PayParamsCallback implements PayParams {
    final PayImpl payImpl;
    PayCallback callback;

    private boolean submitted;

    PayParamsCallback(PayImpl payImpl, PayCallback payCallback) {
        this.payImpl = payImpl;
        callback = payCallback;
    }

    void reset() {
        MpgLogger.log("PayImpl", "reset");
        submitted = false;
    }

    boolean isSubmitted() {
        return submitted;
    }

    @Override
    public void fill(HashMap params) {
        MpgLogger.log("PayImpl", "call fill", params, submitted);
        if (submitted) {
            return;
        }

        submitted = true;
        MpgLogger.log("PayImpl", "do fill", params);
        // Null or empty params are reported as ERROR_PAY_FAIL without any order request.
        if (params == null || params.size() == 0) {
            if (callback != null) {
                callback.payResult(EventResult.ERROR_PAY_FAIL);
            }
        } else {
            // The "o" entry becomes the order id used by later event reports.
            payImpl.orderId = (String) params.get("o");
            EventTracker.reportPay(EventType.PAY, String.valueOf(payImpl.payType), payImpl.orderId, String.valueOf(payImpl.amount), String.valueOf(payImpl.voucherId));
            OrderApi.takeOrder(params, new PayResultCallback(this));
        }
    }

    @Override
    public void timeout() {
        MpgLogger.log("PayImpl", "call timeout", submitted);
        // Once fill has run, the two-second timeout posted by PayButtonClickListener does nothing.
        if (submitted) {
            return;
        }
        submitted = true;

        MpgLogger.log("PayImpl", "do timeout");

        if (callback != null) {
            callback.payResult(EventResult.ERROR_PAY_TIMEOUT);
        }

        EventTracker.reportPayFailure(EventType.PAYFAIL, String.valueOf(payImpl.payType), payImpl.orderId, String.valueOf(payImpl.amount), String.valueOf(payImpl.voucherId), EventResult.ERROR_PAY_TIMEOUT.getCode(), EventResult.ERROR_PAY_TIMEOUT.getMessage());
    }
}
