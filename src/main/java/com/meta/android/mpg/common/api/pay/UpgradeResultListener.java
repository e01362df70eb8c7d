package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.StatusListener;

/**
 * Forwards the upgrade result to LoadingView; the version string is not used.
 */
class UpgradeCallback implements StatusListener {
    final LoginFlowCallbacks parent;

    UpgradeCallback(LoginFlowCallbacks parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String version) {
        LoadingView.getInstance().afterUpgrade(parent.activity, success);
    }
}
