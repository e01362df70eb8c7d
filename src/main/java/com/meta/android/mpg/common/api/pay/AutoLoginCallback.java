/*
 * Receives the reply to the user info request that LoginImpl.autoLogin sends for a saved session.
 * A success map saves the user to UserSession, dismisses the loading view and continues with
 * checkLoginState(1). A failed request ends loading with ERROR_LOGIN_FAIL_REQUEST_FAIL, and a null
 * or non-success reply ends it with ERROR_LOGIN_FAIL_AUTO.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.Map;

class AutoLoginCallback implements HttpCallback {

    final LoginImpl loginImpl;
    final Activity activity;

    AutoLoginCallback(LoginImpl loginImpl, Activity activity) {
        this.loginImpl = loginImpl;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleAutoLoginResult((Map)result);
    }

    @Override
    public void onFailure(String errorMessage) {
        MpgLogger.logDefault("autoLogin fail", errorMessage);
        LoadingView.getInstance().completeLoading(
                activity, false, EventResult.ERROR_LOGIN_FAIL_REQUEST_FAIL);
    }

    public void handleAutoLoginResult(Map result) {
        // Only a returnType of exactly "SUCCESS" counts, and a null map takes the failure branch
        // instead of throwing.
        if (result != null && "SUCCESS".equals(result.get("returnType"))) {
            MpgLogger.logDefault("LoginImpl autoLogin success");
            String uuid = (String)result.get("uuid");
            String sid = (String)result.get("sessionId");
            String username = (String)result.get("userName");
            String userIcon = (String)result.get("userIcon");

            // The user is saved before checkLoginState because completeLogin later reads the uid,
            // sid, name and icon back from UserSession.
            UserSession.getInstance().saveUser(uuid, sid, username, userIcon);
            LoadingView.getInstance().dismiss(activity);
            loginImpl.checkLoginState(1);
        } else {
            MpgLogger.logDefault("LoginImpl autoLogin fail", result);
            LoadingView.getInstance().completeLoading(
                    activity, false, EventResult.ERROR_LOGIN_FAIL_AUTO);
        }
    }
}
