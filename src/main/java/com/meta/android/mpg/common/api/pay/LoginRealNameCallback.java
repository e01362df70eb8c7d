/*
 * Ends a login by checking the real-name result. A verified result reports success with code 0.
 * Any other result opens the real-name hint dialog and reports failure with code 3. The user's
 * choice in that dialog comes back through RealNameDialogListener, which reads this object's
 * controller and callback fields.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;
import com.meta.android.mpg.common.util.MpgLogger;

class LoginRealNameCallback implements RealNameCallback {
    final LoginImpl loginController;
  final LoginResultCallback callback;
  LoginRealNameCallback(LoginImpl loginImpl, LoginResultCallback loginResultCallback) { this.loginController = loginImpl; this.callback = loginResultCallback; }
 @Override
 public void realNameResult(RealNameResult result) {
        MpgLogger.logDefault(LoginImpl.TAG, "login is RealName");
        if (RealNameManager.getInstance().isVerified(result)) {
            if (this.callback != null) {
                this.callback.onLoginResult(true, 0);
            }
        } else {
            MpgLogger.logDefault(LoginImpl.TAG, "login not RealName");
            Activity activity = this.loginController.activity;
            // The dialog opens on the controller's activity, and the failure below is reported
            // right after the launch, before the user has chosen anything.
            MpgDialogActivity.launchRealNameHint(activity, new RealNameDialogListener(this));
            if (this.callback != null) {
                this.callback.onLoginResult(false, 3);
            }
        }
    }
}
