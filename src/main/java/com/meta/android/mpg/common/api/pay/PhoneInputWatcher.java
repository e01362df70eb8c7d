package com.meta.android.mpg.common.api.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

class PhoneInputWatcher implements TextWatcher {
 final LoginImpl loginController;
  PhoneInputWatcher(LoginImpl loginImpl) { this.loginController = loginImpl; }
 @Override
 public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        TextView codeView;
        boolean enabled;
        if (!TextUtils.isEmpty(text) && text.length() == 11) {
            codeView = this.loginController.getCodeView;
            enabled = true;
        } else {
            codeView = this.loginController.getCodeView;
            enabled = false;
        }
        codeView.setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
