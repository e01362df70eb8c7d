/*
 * Tracks the game's current activity and reacts to its lifecycle events. On resume it stores the
 * activity, records the resume second and, for a logged-in user not already in maintenance, asks
 * the maintenance manager for a fresh check. On pause it reports the seconds played since that
 * resume. One shared instance comes from a holder class, so every caller sees the same activity
 * and resume time.
 */
package com.meta.android.mpg.common.api;

import android.app.Activity;

import com.meta.android.mpg.common.api.pay.LoginImpl;
import com.meta.android.mpg.common.api.pay.MaintainManager;
import com.meta.android.mpg.common.stats.ActivityEventListener;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.util.MpgLogger;

import java.lang.ref.WeakReference;

public class ActivityTracker implements ActivityEventListener {
    /**
     * Weak so the tracker does not keep a finished activity alive; getActivity then returns null.
     */
    private WeakReference activityRef = null;

    // 记录onResume时刻(单位s)
    private long resumeTime;

    ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return ActivityTrackerHolder.INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    public void onActivityEvent(Activity activity, int event) {
        switch (event) {
            case 2: // onResume
                MpgLogger.logDefault("onResume");
                LoginImpl.getInstance().clearViewFlags();
                setActivity(activity);
                resumeTime = System.currentTimeMillis() / 1000;
                if (LoginImpl.getInstance().isLoggedIn() &&
                        !MaintainManager.getInstance().isMaintaining()) {
                    MpgLogger.logDefault("ServiceRunState false");
                    MaintainManager.getInstance().checkMaintainState(true);
                }
                break;
            case 3: // onPause
                MpgLogger.logDefault("onPause");
                LoginImpl.getInstance().addViewFlags();
                // Zero means no resume has been seen yet, so a pause before any resume reports
                // nothing; e.g. resume at second 100 and pause at second 163 reports 63.
                if (resumeTime != 0) {
                    long playTime = System.currentTimeMillis() / 1000 - resumeTime;
                    EventTracker.reportPlayTime(playTime);
                }
                break;
            case 5: // onDestroy
                MpgLogger.logDefault("onDestroy");
                break;
            default:
                break;
        }
    }

    public Activity getActivity() {
        return this.activityRef != null ? (Activity) this.activityRef.get() : null;
    }
}
