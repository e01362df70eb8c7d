package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.internal.ui.activity.ChoiceListener;

class VisitorDialogListener implements ChoiceListener {
 final VisitorCheckCallback visitorCallback;
  VisitorDialogListener(VisitorCheckCallback visitorCheckCallback) { this.visitorCallback = visitorCheckCallback; }
 @Override
 public void onChoice(int choice, int value, int extra) {
        if (choice == 11) {
            VisitorCheckCallback visitorCheckCallback = this.visitorCallback;
            visitorCheckCallback.loginController.handleBackKey(choice, value, this.visitorCallback.callback);
        }
    }
}
