/*
 * Watches activity events during a web payment: on event 2 it logs, asks PayManager to query the
 * order result, and removes itself so later events don't repeat the query.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.stats.ActivityEventDispatcher;
import com.meta.android.mpg.common.stats.ActivityEventListener;
import com.meta.android.mpg.common.util.MpgLogger;

class PayActivityListener implements ActivityEventListener {

    final PayManager manager;

    PayActivityListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityEvent(Activity activity, int event) {
        // 从微信回到游戏
        if (event == 2) {
            MpgLogger.log("WXPAY", "come back");
            manager.queryPayResult();
            ActivityEventDispatcher.getInstance().removeActivityListener(
                    activity, manager.activityListener);
        }
    }
}
