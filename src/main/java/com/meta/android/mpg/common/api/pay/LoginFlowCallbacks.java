/*
 * Drives the login sequence shown by LoadingView for one activity. Showing the loading view starts
 * an upgrade check, hiding it starts auto-login, and completing it starts a full login. The
 * relogin flag, taken from forceLogin, is read later by the next-step callbacks to choose between
 * attaching views at once or when the activity is reported ready.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.api.LoginCallback;
import com.meta.android.mpg.common.util.MpgLogger;

class LoginFlowCallbacks implements LoadingListener {
    final Activity activity;
    final LoginCallback loginCallback;

    final boolean relogin;

    LoginFlowCallbacks(Activity activity, LoginCallback loginCallback, boolean relogin) {
        this.activity = activity;
        this.loginCallback = loginCallback;
        this.relogin = relogin;
    }

    @Override
    public void onShow() {
        MpgLogger.logDefault("MetaCommonApiImpl callUpgrade", activity);
        UpgradeManager.getInstance().checkUpdate(activity, new UpgradeResultListener(this));
    }

    @Override
    public void onHide() {
        MpgLogger.logDefault("MetaCommonApiImpl callLogin", activity);
        LoginImpl.getInstance().autoLogin(activity, loginCallback, new LoginNextCallback(this));
    }

    @Override
    public void onComplete() {
        MpgLogger.logDefault("MetaCommonApiImpl callRelogin", activity);
        LoginImpl.getInstance().login(activity, loginCallback, new ReloginNextCallback(this));
    }
}
