/*
 * Runs after auto-login moves on. It schedules the timeout check, then either attaches the float
 * ball and notice view to the login activity at once or, for a forced login, registers a
 * LoginActivityCallback under that activity's class name so the same work happens when the tracker
 * reports the activity ready.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.NextCallback;
import com.meta.android.mpg.common.stats.ActivityLifecycleTracker;
import com.meta.android.mpg.common.stats.DelayedTaskScheduler;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.util.MpgLogger;

class LoginNextCallback implements NextCallback {
    final LoginFlowCallbacks parent;

    LoginNextCallback(LoginFlowCallbacks parent) {
        this.parent = parent;
    }

    @Override
    public void onNext() {
        MpgLogger.logDefault("MetaCommonApiImpl callLogin next");

        DelayedTaskScheduler.scheduleTimeoutCheck();

        if (!parent.relogin) {
            if (!EnvironmentInfo.isInside()) {
                FloatBallManager.getInstance().attach(parent.activity);
                NoticeViewManager.getInstance().showNotice(parent.activity);
            }
        } else {
            ActivityLifecycleTracker.getInstance().setCallback(parent.activity.getClass().getName(),
                    new LoginActivityCallback());
        }
    }
}
