/*
 * Shows the cooldown of the get-code button. Each tick writes the remaining whole seconds. At the
 * end the button becomes clickable, shows the retry text and is enabled only if the trimmed phone
 * has exactly 11 characters.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.meta.android.mpg.common.stats.ResourceUtils;

class CodeCountDownTimer extends CountDownTimer {

    final LoginImpl loginImpl;
    final Context context;

    CodeCountDownTimer(LoginImpl loginImpl, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.loginImpl = loginImpl;
        this.context = context;
    }

    @Override
    public void onFinish() {
        loginImpl.getCodeView.setClickable(true);
        loginImpl.getCodeView.setText(ResourceUtils.getStringValue(context, "mpg_get_verify_code_again"));
        String phone = loginImpl.phoneInput.getText().toString().trim();
        loginImpl.getCodeView.setEnabled(!TextUtils.isEmpty(phone) && phone.length() == 11);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms remaining shows 59.
        loginImpl.getCodeView.setText(ResourceUtils.getFormattedString(context, "mpg_get_verify_code_countdown", millisUntilFinished / 1000));
    }
}
