/*
 * Picks the next login step from the login-authorize reply that LoginImpl.checkLoginState
 * requests. Code 200 with data means maintenance, and 200 without data continues into the
 * real-name check. Code 3009, every other reply and a failed request end the login with a reason.
 * The stored loginType goes to dispatchLogin, so each outcome is reported the way its login type
 * expects.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.bean.MaintainBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

class CheckStateCallback implements HttpCallback {

    final LoginImpl loginImpl;
    final int loginType;

    CheckStateCallback(LoginImpl loginImpl, int loginType) {
        this.loginImpl = loginImpl;
        this.loginType = loginType;
    }

    public void handleMaintainResult(MaintainBean data) {
        if (data != null && data.getReturn_code() == 200 && data.getData() != null) {
            // The maintenance case reports through completeLogin directly rather than through
            // dispatchLogin, so it bypasses the loading view even for login types 1 and 2. It then
            // closes the login popup before the maintenance dialog opens.
            loginImpl.completeLogin(false, EventResult.ERROR_LOGIN_FAIL_MAINTAIN);
            PopupHelper.getInstance().dismissViewAsync(loginImpl.activity, loginImpl.loginView);
            //维护弹窗
            MaintainManager.getInstance().showMaintainDialog(loginImpl.activity, data.getData());
            // 更新维护状态
            if (MaintainManager.getInstance().getListener() != null) {
                MaintainManager.getInstance().getListener().onReceiveServerStop();
            }
        } else if (data != null && data.getReturn_code() == 200 && data.getData() == null) {
            loginImpl.checkRealName(new RealNameResultCallback(CheckStateCallback.this));
            // The server time check is scheduled at once, without waiting for the real-name
            // result.
            MaintainManager.getInstance().scheduleServerTimeCheck();
        } else if (data != null && data.getReturn_code() == 3009) {
            loginImpl.dispatchLogin(loginType, false, EventResult.ERROR_LOGIN_FAIL_BLACKLIST);
        } else {
            loginImpl.dispatchLogin(loginType, false, EventResult.ERROR_LOGIN_FAIL_REQUEST_AUTH_ERROR);
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleMaintainResult((MaintainBean)result);
    }

    @Override
    public void onFailure(String errorMessage) {
        MpgLogger.logDefault("checkState fail", errorMessage);
        // 状态检查失败
        loginImpl.dispatchLogin(loginType, false, EventResult.ERROR_LOGIN_FAIL_REQUEST_FAIL);
    }
}
