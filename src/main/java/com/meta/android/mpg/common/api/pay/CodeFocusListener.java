/*
 * While the code input has focus, FLAG_NOT_FOCUSABLE is cleared on the login popup so the window
 * can take keyboard input, and losing focus sets the flag again. The 2 matches the value LoginImpl
 * uses when it displays the login view.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class CodeFocusListener implements View.OnFocusChangeListener {

    final LoginImpl loginImpl;
    final Activity activity;

    CodeFocusListener(LoginImpl loginImpl, Activity activity) {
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
