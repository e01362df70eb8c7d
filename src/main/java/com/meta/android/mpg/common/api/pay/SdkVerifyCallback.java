/*
 * Maps the verification reply to an initialization result: code 200 gives SUCCESS, a missing reply
 * or any other code gives ERROR_APPKEY_INVALID, and a transport failure gives ERROR_CONNECTION.
 * With a null InitCallback each outcome is dropped silently.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.InitCallback;
import com.meta.android.mpg.common.http.BaseResponse;
import com.meta.android.mpg.common.http.HttpCallback;

final class SdkVerifyCallback implements HttpCallback<BaseResponse> {

    final InitCallback callback;

    SdkVerifyCallback(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only the return code is checked; any body data in the response is ignored.
        if (response != null && response.getReturn_code() == 200) {
            if (this.callback == null) {
                return;
            }
            this.callback.onInitialized(EventResult.SUCCESS);
            return;
        }
        if (this.callback == null) {
            return;
        }
        this.callback.onInitialized(EventResult.ERROR_APPKEY_INVALID);
    }

    @Override
    public void onFailure(String message) {
        if (this.callback != null) {
            this.callback.onInitialized(EventResult.ERROR_CONNECTION);
        }
    }
}
