package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.internal.ui.activity.ChoiceListener;

class RealNameDialogListener implements ChoiceListener {
    final LoginRealNameCallback realNameCallback;
  RealNameDialogListener(LoginRealNameCallback loginRealNameCallback) { this.realNameCallback = loginRealNameCallback; }
 @Override
 public void onChoice(int choice, int value, int extra) {
        if (choice == 4) {
            LoginRealNameCallback loginRealNameCallback = this.realNameCallback;
            loginRealNameCallback.loginController.handleBackKey(choice, value, this.realNameCallback.callback);
        }
    }
}
