/*
 * Handles taps on the get-code button: drops rapid repeat taps, reads the phone field, sends the
 * SMS code request and starts the countdown.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ClickUtils;
import com.meta.android.mpg.common.util.UiMessages;

class SmsCodeClickListener implements View.OnClickListener {
    final Activity activity;
    final LoginImpl loginController;

    SmsCodeClickListener(LoginImpl loginImpl, Activity activity) {
        this.loginController = loginImpl;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isFastClick is keyed by the view id, so rapid repeat taps on this button are dropped.
        if (!ClickUtils.isFastClick(view.getId())) {
            // The button is made unclickable before any check, so a second tap cannot send a
            // second request; of the paths here, only the empty-phone one restores it.
            this.loginController.getCodeView.setClickable(false);
            if (this.loginController.getCodeView.isEnabled()) {
                String phone = this.loginController.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    String message = ResourceUtils.getStringValue(activity, "mpg_please_input_phone");
                    UiMessages.showShortToast(activity, message);
                    this.loginController.getCodeView.setClickable(true);
                    return;
                }

                // The request and the countdown start together, without waiting for the reply.
                ApiRequests.requestSmsCode(phone, new SmsCodeCallback(this));
                this.loginController.startCountdown(this.activity);
            }

        }
    }
}
