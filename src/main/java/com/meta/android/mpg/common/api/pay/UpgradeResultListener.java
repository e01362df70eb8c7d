/*
 * Reports the upgrade check's success flag to LoadingView.afterUpgrade for the activity of the
 * login flow that started the check.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.StatusListener;

class UpgradeResultListener implements StatusListener {
    final LoginFlowCallbacks parent;

    UpgradeResultListener(LoginFlowCallbacks parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String version) {
        LoadingView.getInstance().afterUpgrade(parent.activity, success);
    }
}
