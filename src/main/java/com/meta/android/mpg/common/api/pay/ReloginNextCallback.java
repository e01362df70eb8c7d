/*
 * Runs after the full login started by LoginFlowCallbacks.onComplete moves on. It schedules the
 * timeout check, then either attaches the float ball and notice view to the activity at once or,
 * when relogin is set, registers a ReloginActivityCallback under that activity's class name so the
 * work waits until the tracker reports the activity ready.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.NextCallback;
import com.meta.android.mpg.common.stats.ActivityLifecycleTracker;
import com.meta.android.mpg.common.stats.DelayedTaskScheduler;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.util.MpgLogger;

class ReloginNextCallback implements NextCallback {
    final LoginFlowCallbacks parent;

    ReloginNextCallback(LoginFlowCallbacks parent) {
        this.parent = parent;
    }

    @Override
    public void onNext() {
        MpgLogger.logDefault("MetaCommonApiImpl callRelogin next");

        DelayedTaskScheduler.scheduleTimeoutCheck();

        if (!parent.relogin) {
            if (!EnvironmentInfo.isInside()) {
                FloatBallManager.getInstance().attach(parent.activity);
                NoticeViewManager.getInstance().showNotice(parent.activity);
            }
        } else {
            ActivityLifecycleTracker.getInstance().setCallback(parent.activity.getClass().getName(),
                    new ReloginActivityCallback());
        }
    }
}
