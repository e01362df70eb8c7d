/*
 * Switches the login popup between quick login and phone login on each click. Choosing quick mode
 * without the host app installed shows the download prompt instead and stays in phone mode.
 * Choosing phone mode sets isLoginShowing, which lets addViewFlags and clearViewFlags act.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

import com.meta.android.mpg.common.stats.MetaAppUtils;

class SwitchModeListener implements View.OnClickListener {

    final LoginImpl loginImpl;
    final Activity activity;

    SwitchModeListener(LoginImpl loginImpl, Activity activity) {
        this.loginImpl = loginImpl;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before the check and set back to false below when the app is
        // missing, so the next click tries quick mode again.
        loginImpl.isQuickLogin = !loginImpl.isQuickLogin;
        if (loginImpl.isQuickLogin) {
            boolean isAppInstalled = MetaAppUtils.isMetaAppInstalled();
            if (isAppInstalled) {
                loginImpl.showQuickLoginView(activity);
            } else {
                loginImpl.loginLayout.setVisibility(View.GONE);
                loginImpl.promptLayout.setVisibility(View.VISIBLE);
                loginImpl.isQuickLogin = false;
                loginImpl.isLoginShowing = false;
            }
        } else {
            loginImpl.isLoginShowing = true;
            loginImpl.showPhoneLoginView(activity);
        }
    }
}
