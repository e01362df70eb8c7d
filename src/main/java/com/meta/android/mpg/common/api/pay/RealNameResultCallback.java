/*
 * Maps the real-name check result to the final login outcome, using the LoginImpl and loginType
 * held by the CheckStateCallback that created it.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.EventResult;

class RealNameResultCallback implements LoginResultCallback {

    final CheckStateCallback checkCallback;

    RealNameResultCallback(CheckStateCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onLoginResult(boolean isSuccess, int resultReason) {
        // Success dispatches a final result with no reason. On failure, reason 2 becomes
        // ERROR_LOGIN_FAIL_TOURIST, 3 becomes ERROR_LOGIN_FAIL_REAL_NAME and 1 becomes
        // ERROR_LOGIN_FAIL_REQUEST_FAIL, and any other reason dispatches nothing. Example:
        // loginType 3 with reason 3 ends in completeLogin(false, ERROR_LOGIN_FAIL_REAL_NAME).
        if (isSuccess) {
            checkCallback.loginImpl.dispatchLogin(checkCallback.loginType, true, null);
        } else {
            switch (resultReason) {
                case 2:
                    checkCallback.loginImpl.dispatchLogin(checkCallback.loginType, false, EventResult.ERROR_LOGIN_FAIL_TOURIST);
                    break;
                case 3:
                    checkCallback.loginImpl.dispatchLogin(checkCallback.loginType, false, EventResult.ERROR_LOGIN_FAIL_REAL_NAME);
                    break;
                case 1:
                    checkCallback.loginImpl.dispatchLogin(checkCallback.loginType, false, EventResult.ERROR_LOGIN_FAIL_REQUEST_FAIL);
                    break;
                default:
                    break;
            }
        }
    }
}
