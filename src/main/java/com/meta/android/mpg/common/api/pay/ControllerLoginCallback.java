/*
 * Bridges the ControllerBean reply into the login flow: a parsed reply goes with the pending
 * result callback to LoginImpl.handleUserCheck, and a failed request ends the login at once with
 * code 1.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.ControllerBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

class ControllerLoginCallback implements HttpCallback {
 final LoginImpl loginController;
  final LoginResultCallback callback;
  ControllerLoginCallback(LoginImpl loginImpl, LoginResultCallback loginResultCallback) { this.loginController = loginImpl; this.callback = loginResultCallback; }
    public void onControllerResult(ControllerBean bean) {
        loginController.handleUserCheck(bean, callback);
    }

    @Override
    public void onSuccess(Object result) {
        this.onControllerResult((ControllerBean) result);
    }

    @Override
    public void onFailure(String message) {
        MpgLogger.logDefault(LoginImpl.TAG, "loginController onFail");
        // The callback is not null-checked here, so it has to be non-null when this object is
        // built.
        this.callback.onLoginResult(false, 1);
    }
}
