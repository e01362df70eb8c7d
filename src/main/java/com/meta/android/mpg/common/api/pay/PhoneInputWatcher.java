/*
 * Enables the get-code button only while the phone field holds exactly 11 characters, checked
 * again after every edit.
 */
package com.meta.android.mpg.common.api.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {
 final LoginImpl loginController;
  PhoneInputWatcher(LoginImpl loginImpl) { this.loginController = loginImpl; }
 @Override
 public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // For example, 10 characters leave the button disabled, 11 enable it, and a 12th disables
        // it again.
        this.loginController.getCodeView.setEnabled(!TextUtils.isEmpty(text) && text.length() == 11);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
