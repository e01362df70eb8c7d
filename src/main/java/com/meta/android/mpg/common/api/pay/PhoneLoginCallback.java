/*
 * Receives the reply to the phone and SMS code login that LoginImpl.submitPhoneLogin sends. A
 * success map stores the phone and the returned user in UserSession and continues with
 * checkLoginState(3). A failed request ends with ERROR_LOGIN_FAIL_REQUEST_FAIL, and a null or
 * non-success reply, or any exception while reading it, ends with ERROR_LOGIN_FAIL_PHONE.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.Map;

class PhoneLoginCallback implements HttpCallback {

    final LoginImpl loginImpl;
    final String phone;

    PhoneLoginCallback(LoginImpl loginImpl, String phone) {
        this.loginImpl = loginImpl;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object result) {
        handleLoginResult((Map)result);
    }

    @Override
    public void onFailure(String errorMessage) {
        MpgLogger.logDefault("loginByPhone", errorMessage);
        loginImpl.completeLogin(false, EventResult.ERROR_LOGIN_FAIL_REQUEST_FAIL);
    }

    public void handleLoginResult(Map result) {
        // Catching Throwable means a field of the wrong type that fails its String cast still ends
        // the login with a reason instead of escaping the callback.
        try {
            if (result != null && "SUCCESS".equals(result.get("returnType"))) {
                MpgLogger.logDefault("loginByPhone success");
                // The phone is kept only after a successful login, and showPhoneLoginView uses it
                // to prefill the input next time.
                UserSession.getInstance().setUserPhone(phone);
                String uuid = (String)result.get("uuid");
                String sid = (String)result.get("sessionId");
                String username = (String)result.get("userName");
                String userIcon = (String)result.get("userIcon");
                UserSession.getInstance().saveUser(uuid, sid, username, userIcon);
                loginImpl.checkLoginState(3);
            } else {
                MpgLogger.logDefault("loginByPhone fail", result);
                loginImpl.completeLogin(false, EventResult.ERROR_LOGIN_FAIL_PHONE);
            }
        } catch (Throwable e) {
            MpgLogger.logDefault("loginByPhone", e);
            loginImpl.completeLogin(false, EventResult.ERROR_LOGIN_FAIL_PHONE);
        }
    }
}
