/*
 * Handles the server-status reply. A 200 reply with data is a stop notice: the maintenance dialog
 * is shown on the current activity, MaintainService is stopped and the listener is told. A reply
 * without a notice is retried only when retryOnFail is set, but a failed request is retried every
 * time. Both retries wait a random delay below 120000 ms on the main-thread handler and then ask
 * for the next check time instead of checking the status again.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.MaintainService;
import com.meta.android.mpg.common.api.bean.MaintainBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

class MaintainCheckCallback implements HttpCallback {
 final MaintainManager manager;
  final boolean retryOnFail;

    MaintainCheckCallback(MaintainManager maintainManager, boolean retryOnFail) {
        this.manager = maintainManager;
        this.retryOnFail = retryOnFail;
    }

    public void onMaintainResult(MaintainBean maintainBean) {
        MpgLogger.logDefault(MaintainManager.TAG, "checkMaintainState,onSuccess", maintainBean == null ? null : maintainBean.getData(), String.valueOf(maintainBean));
        // A null bean, a non-200 code and null data are all handled as no notice.
        if (maintainBean == null || maintainBean.getReturn_code() != 200 || maintainBean.getData() == null) {
            if (this.retryOnFail) {
                this.manager.handler.postDelayed(new ServerStatusRetryTask(this), this.manager.randomRetryDelay());
            }
            return;
        }
        // By the time onReceiveServerStop runs, the dialog has already been requested and the
        // periodic service stopped.
        this.manager.showMaintainDialog(this.manager.getCurrentActivity(), maintainBean.getData());
        MaintainService.stop();

        if (this.manager.listener != null) {
            this.manager.listener.onReceiveServerStop();
        }
    }

    @Override
    public void onSuccess(Object maintainBean) {
        onMaintainResult((MaintainBean) maintainBean);
    }

    @Override
    public void onFailure(String reason) {
        // retryOnFail is not consulted here, so even a one-shot check keeps retrying after a
        // network failure.
        MpgLogger.logDefault(MaintainManager.TAG, "maintainType fail", reason);
        this.manager.handler.postDelayed(new ServerStatusFailRetryTask(this), this.manager.randomRetryDelay());
    }
}
