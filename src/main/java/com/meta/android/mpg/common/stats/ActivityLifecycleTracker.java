/*
 * Application lifecycle callback that logs each activity transition and forwards it to
 * ActivityEventDispatcher as an integer event code. It also tells PopupHelper about resume, pause
 * and destroy. It holds one pending one-shot ActivityCallback: after setCallback, the next resume
 * of an activity whose class name differs from the given name fires the callback and clears the
 * pending state. Callbacks arrive only once the Application has registered the singleton from
 * getInstance.
 */
package com.meta.android.mpg.common.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meta.android.mpg.common.api.pay.PopupHelper;
import com.meta.android.mpg.common.util.MpgLogger;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private ActivityCallback callback;

    ActivityLifecycleTracker() {
    }

    /**
     * Class name of the activity to skip. While it is null, no callback is pending.
     */
    private String pendingActivityName;

    private long resumeTimestamp;

    public static ActivityLifecycleTracker getInstance() {
        return LifecycleTrackerHolder.instance;
    }

    /**
     * Replaces any earlier pending callback. The timestamp records when the wait began.
     */
    public void setCallback(String pendingActivityName, ActivityCallback callback) {
        this.pendingActivityName = pendingActivityName;
        this.resumeTimestamp = System.currentTimeMillis();
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        MpgLogger.log("ActivityLifecycleCall", "onActivityCreated", activity);
        ActivityEventDispatcher.getInstance().dispatchEvent(activity, 0);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MpgLogger.log("ActivityLifecycleCall", "onActivityResumed", activity);
        // The clock must have moved past the setCallback time, so a resume in the same millisecond
        // is skipped. Example: setCallback("a.PayActivity", cb), then a.MainActivity resumes a
        // moment later, and cb fires. A resume of a.PayActivity does not fire it.
        if (pendingActivityName != null
                && !pendingActivityName.equals(activity.getClass().getName())
                && resumeTimestamp > 0
                && System.currentTimeMillis() > resumeTimestamp
        ) {
            // With a null callback the pending name and timestamp remain set until the next
            // setCallback.
            if (callback != null) {
                callback.onActivityReady(activity);
                // Clearing all three fields after the call makes it fire only once.
                pendingActivityName = null;
                resumeTimestamp = 0;
                callback = null;
            }
        }

        // Event codes are 0 created, 1 started, 2 resumed, 3 paused, 4 stopped and 5 destroyed.
        // Saving instance state is logged but not dispatched.
        ActivityEventDispatcher.getInstance().dispatchEvent(activity, 2);
        PopupHelper.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MpgLogger.log("ActivityLifecycleCall", "onActivityPaused", activity);
        ActivityEventDispatcher.getInstance().dispatchEvent(activity, 3);
        PopupHelper.getInstance().onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MpgLogger.log("ActivityLifecycleCall", "onActivityStopped", activity);
        ActivityEventDispatcher.getInstance().dispatchEvent(activity, 4);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        MpgLogger.log("ActivityLifecycleCall", "onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MpgLogger.log("ActivityLifecycleCall", "onActivityDestroyed", activity);
        ActivityEventDispatcher.getInstance().dispatchEvent(activity, 5);
        // Views held by PopupHelper for this activity are cleared after the destroyed event
        // reaches the listeners.
        PopupHelper.getInstance().clearViewsAsync(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        MpgLogger.log("ActivityLifecycleCall", "onActivityStarted", activity);
        ActivityEventDispatcher.getInstance().dispatchEvent(activity, 1);
    }
}
