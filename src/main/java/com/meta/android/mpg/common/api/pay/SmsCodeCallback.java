/*
 * Reports the outcome of the SMS code request as a short toast on the activity held by the
 * SmsCodeClickListener that sent it. Only a 200 reply counts as sent. A null reply, any other code
 * and a network failure all show the same failure text. Nothing here touches the countdown that
 * the click listener started.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.http.BaseResponse;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.UiMessages;

class SmsCodeCallback implements HttpCallback {
   final SmsCodeClickListener clickListener;

    SmsCodeCallback(SmsCodeClickListener smsCodeClickListener) {
        this.clickListener = smsCodeClickListener;
    }

    public void onSmsCodeResult(BaseResponse response) {
        if (response != null && response.getReturn_code() == 200) {
            MpgLogger.logDefault("getSmsCode success");
            // The activity is read from the listener, so the toast appears on the activity where
            // the tap happened.
            Activity activity = this.clickListener.activity;
            String message = ResourceUtils.getStringValue(activity, "mpg_get_sms_code_success");
            UiMessages.showShortToast(activity, message);
        } else {
            MpgLogger.logDefault("getSmsCode fail", response);
            Activity activity = this.clickListener.activity;
            String message = ResourceUtils.getStringValue(activity, "mpg_get_sms_code_fail");
            UiMessages.showShortToast(activity, message);
        }

    }

    @Override
    public void onSuccess(Object result) {
        this.onSmsCodeResult((BaseResponse) result);
    }

    @Override
    public void onFailure(String reason) {
        // The reason is logged but not shown to the user.
        MpgLogger.logDefault("getSmsCode fail", reason);
        Activity activity = this.clickListener.activity;
        String message = ResourceUtils.getStringValue(activity, "mpg_get_sms_code_fail");
        UiMessages.showShortToast(activity, message);
    }
}
