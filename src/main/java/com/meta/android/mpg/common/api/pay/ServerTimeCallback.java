/*
 * Turns the next-check-time reply into a MaintainService start delay. A 200 reply with a positive
 * value uses that value plus a random spread. Any other reply, or a failed request, falls back to
 * 900000 plus the spread. Nothing is started while the session has no Application.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.MaintainService;
import com.meta.android.mpg.common.api.bean.ServerTimeBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.MpgLogger;

class ServerTimeCallback implements HttpCallback {
 final MaintainManager manager;
  ServerTimeCallback(MaintainManager maintainManager) { this.manager = maintainManager; }
  public void onServerTimeResult(ServerTimeBean bean) {
        if (UserSession.getInstance().getApplication() != null) {
            long delay;
            if (bean == null || bean.getReturn_code() != 200) {
                // fall back to 15 minutes plus a random spread
                delay = this.manager.randomRetryDelay() + 900000;
                MaintainService.start(delay);
            } else {
                MpgLogger.logDefault(MaintainManager.TAG, "getNextCheckServerTime,onSuccess", bean.getData());
                // Example: data of 600000 and a random part of 30000 start the service with
                // 630000; a value of 0 or less is treated like no answer.
                if (bean.getData() > 0L) {
                    MaintainService.start(bean.getData() + this.manager.randomRetryDelay());
                } else {
                    // Gives 900000 to 1019999, since the random part stays below 120000.
                    delay = this.manager.randomRetryDelay() + 900000;
                    MaintainService.start(delay);
                }
            }

        }
    }

    @Override
    public void onSuccess(Object result) {
        this.onServerTimeResult((ServerTimeBean) result);
    }

    @Override
    public void onFailure(String reason) {
        MpgLogger.logDefault(MaintainManager.TAG, "getServerTime fail ", reason);
        if (UserSession.getInstance().getApplication() != null) {
            // The same fallback as a bad reply.
            MaintainService.start(this.manager.randomRetryDelay() + 900000);
        }
    }
}
