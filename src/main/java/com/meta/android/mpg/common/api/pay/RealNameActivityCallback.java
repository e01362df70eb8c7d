/*
 * Maps a real-name result to a login outcome without any UI: a verified result reports success
 * with code 0, anything else failure with code 3. With a null callback the result goes nowhere.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;

class RealNameActivityCallback implements RealNameCallback {
    final LoginResultCallback callback;
  RealNameActivityCallback(LoginResultCallback loginResultCallback) { this.callback = loginResultCallback; }
 @Override
 public void realNameResult(RealNameResult result) {
        if (RealNameManager.getInstance().isVerified(result)) {
            if (this.callback != null) {
                this.callback.onLoginResult(true, 0);
            }
        } else if (this.callback != null) {
            this.callback.onLoginResult(false, 3);
        }

    }
}
