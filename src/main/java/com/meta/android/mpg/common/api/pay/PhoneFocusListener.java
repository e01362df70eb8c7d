/*
 * Applies the same focus rule as the code input, this time for the phone input: gaining focus
 * clears FLAG_NOT_FOCUSABLE on the login popup so typing reaches it, and losing focus sets the
 * flag back. The 2 matches the value used when LoginImpl displays the view.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final LoginImpl loginImpl;
    final Activity activity;

    PhoneFocusListener(LoginImpl loginImpl, Activity activity) {
        this.loginImpl = loginImpl;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PopupHelper.getInstance().removeFlagsAsync(activity, loginImpl.loginView,
                    2, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            PopupHelper.getInstance().addFlagsAsync(activity, loginImpl.loginView,
                    2, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
