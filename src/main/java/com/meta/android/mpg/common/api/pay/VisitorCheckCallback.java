/*
 * Picks the next login step from the visitor check. A 200 reply whose data is false goes on to the
 * real-name check. Any other reply opens the not-logged-in dialog, and the user's choice returns
 * through VisitorDialogListener. A failed request reports failure with code 1 and shows no dialog.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.api.bean.VisitorBean;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgDialogActivity;
import com.meta.android.mpg.common.http.HttpCallback;

class VisitorCheckCallback implements HttpCallback {
 final LoginImpl loginController;
  final LoginResultCallback callback;
  VisitorCheckCallback(LoginImpl loginImpl, LoginResultCallback loginResultCallback) { this.loginController = loginImpl; this.callback = loginResultCallback; }
 public void onVisitorResult(VisitorBean bean) {
        // A null bean and a non-200 code take the dialog path, just as a visitor does.
        if (bean != null && bean.getReturn_code() == 200 && !bean.isData()) {
            this.loginController.loginRealName(this.callback);
        } else {
            Activity activity = this.loginController.activity;
            MpgDialogActivity.launchNotLoginDialog(activity, new VisitorDialogListener(this));
        }
    }

    @Override
    public void onSuccess(Object result) {
        this.onVisitorResult((VisitorBean) result);
    }

    @Override
    public void onFailure(String message) {
        if (this.callback != null) {
            this.callback.onLoginResult(false, 1);
        }
    }
}
