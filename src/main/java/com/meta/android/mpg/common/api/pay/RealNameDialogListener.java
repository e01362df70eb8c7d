/*
 * Forwards the user's choice in the real-name hint dialog to LoginImpl.handleDialogChoice,
 * together with the login callback held by the LoginRealNameCallback that opened it. Other dialog
 * types are ignored, and the reason argument is unused.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.internal.ui.activity.ChoiceListener;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;

class RealNameDialogListener implements ChoiceListener {
    final LoginRealNameCallback realNameCallback;
  RealNameDialogListener(LoginRealNameCallback loginRealNameCallback) { this.realNameCallback = loginRealNameCallback; }
 @Override
 public void onChoice(int dialogType, int position, int reason) {
        if (dialogType == MpgDialogActivity.TYPE_REAL_NAME_HINT) {
            realNameCallback.loginController.handleDialogChoice(dialogType, position, realNameCallback.callback);
        }
    }
}
