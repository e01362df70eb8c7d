package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.StatusListener;
import com.meta.android.mpg.common.api.bean.UpgradeBean;
import com.meta.android.mpg.common.http.HttpCallback;

/**
 * Turns the upgrade-check response into UpgradeManager state and reports it to the optional
 * listener exactly once per call.
 */
class UpgradeCallback2 implements HttpCallback {

    final UpgradeManager state;
    final StatusListener listener;

    UpgradeCallback2(UpgradeManager manager, StatusListener callback) {
        this.state = manager;
        this.listener = callback;
    }

    public void onUpgradeResult(UpgradeBean upgradeBean) {
        // upgradeAvailable is set true on every response, including failed ones, so it records
        // that a check finished rather than that an update exists.
        boolean exist = state.upgradeAvailable = true;
        if (upgradeBean != null && upgradeBean.getReturn_code() == 200 && upgradeBean.getData() != null) {
            state.updating = upgradeBean.getData().isNeedUpdate();
            state.downloadUrl = upgradeBean.getData().getUrl();
            // The state fields are written before this check, so a null listener still leaves the
            // result readable from UpgradeManager.
            if (listener == null) {
                return;
            }
            exist = state.updating;
            listener.onResult(exist, state.downloadUrl);
        } else {
            state.updating = false;
            state.downloadUrl = null;
            if (listener == null) {
                return;
            }
            listener.onResult(false, null);
        }
    }

    @Override
    public void onSuccess(Object data) {
        onUpgradeResult((UpgradeBean) data);
    }

    @Override
    public void onFailure(String errorInfo) {
        // Network failure produces the same state as an unusable response.
        state.upgradeAvailable = true;
        state.updating = false;
        state.downloadUrl = null;
        if (listener != null) {
            listener.onResult(false, null);
        }
    }
}
