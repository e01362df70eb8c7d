/*
 * Forwards the user's choice in the not-logged-in dialog to LoginImpl.handleDialogChoice, with the
 * login callback of the VisitorCheckCallback that opened it. Other dialog types are ignored, and
 * the reason argument is unused.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.internal.ui.activity.ChoiceListener;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;

class VisitorDialogListener implements ChoiceListener {
 final VisitorCheckCallback visitorCallback;
  VisitorDialogListener(VisitorCheckCallback visitorCheckCallback) { this.visitorCallback = visitorCheckCallback; }
 @Override
 public void onChoice(int dialogType, int position, int reason) {
        if (dialogType == MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN) {
            visitorCallback.loginController.handleDialogChoice(dialogType, position, visitorCallback.callback);
        }
    }
}
