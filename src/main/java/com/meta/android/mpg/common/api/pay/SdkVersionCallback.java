/*
 * Logs whether the SDK version report succeeded, ignoring the response body and the failure
 * message, so the result never affects the caller.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.http.BaseResponse;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

final class SdkVersionCallback implements HttpCallback<BaseResponse> {
    @Override
    public void onSuccess(BaseResponse response) {
        MpgLogger.logDefault("putSdkVersion onSuccess");
    }

    @Override
    public void onFailure(String message) {
        MpgLogger.logDefault("putSdkVersion onFail");
    }
}
