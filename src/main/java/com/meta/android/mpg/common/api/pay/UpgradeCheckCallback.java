/*
 * Stores the result of an upgrade check on UpgradeManager and passes it to an optional
 * StatusListener. A 200 response with data copies needUpdate and downloadUrl from it. Any other
 * response, or a transport failure, sets them to false and null. When the listener isn't null, it
 * receives the same values that were stored on the manager.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.StatusListener;
import com.meta.android.mpg.common.api.bean.UpgradeBean;
import com.meta.android.mpg.common.http.HttpCallback;

class UpgradeCheckCallback implements HttpCallback {

    final UpgradeManager manager;
    final StatusListener listener;

    UpgradeCheckCallback(UpgradeManager manager, StatusListener callback) {
        this.manager = manager;
        this.listener = callback;
    }

    public void onUpgradeResult(UpgradeBean upgradeBean) {
        // Set on every response, including failed ones.
        manager.checkFinished = true;
        if (upgradeBean != null && upgradeBean.getReturn_code() == 200 && upgradeBean.getData() != null) {
            manager.needUpdate = upgradeBean.getData().isNeedUpdate();
            manager.downloadUrl = upgradeBean.getData().getUrl();
            // With no listener, the result is only kept on the manager's fields.
            if (listener == null) {
                return;
            }
            listener.onResult(manager.needUpdate, manager.downloadUrl);
        } else {
            manager.needUpdate = false;
            manager.downloadUrl = null;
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
        // Leaves the manager in the same state as the else branch of onUpgradeResult.
        manager.checkFinished = true;
        manager.needUpdate = false;
        manager.downloadUrl = null;
        if (listener != null) {
            listener.onResult(false, null);
        }
    }
}
