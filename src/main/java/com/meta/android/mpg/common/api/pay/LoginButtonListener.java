/*
 * Click handler for the login button that reads LoginImpl's isQuickLogin flag at click time: when
 * set, it starts the login flow; otherwise it submits the phone number and code form.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class LoginButtonListener implements View.OnClickListener {
 final LoginImpl loginController;
  final Activity activity;
  LoginButtonListener(LoginImpl loginImpl, Activity activity) {  this.loginController = loginImpl; this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (loginController.isQuickLogin) {
            loginController.startLoginFlow(activity);
        } else {
            loginController.submitPhoneLogin(activity);
        }
    }
}
