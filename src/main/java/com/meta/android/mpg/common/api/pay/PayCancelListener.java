package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

import com.meta.android.mpg.common.EventResult;

/**
 * Close-button handler for the pay panel: it reports ERROR_PAY_CANCEL when a callback is set, then
 * dismisses the pay view from the given activity.
 */
class PayCancelListener implements View.OnClickListener {
    final PayImpl payImpl;
    final Activity activity;

    PayCancelListener(PayImpl payImpl, Activity activity) {
        this.payImpl = payImpl;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (payImpl.payCallback != null) {
            payImpl.payCallback.payResult(EventResult.ERROR_PAY_CANCEL);
        }
        PopupHelper.getInstance().dismissViewAsync(activity, payImpl.payView);
    }
}
