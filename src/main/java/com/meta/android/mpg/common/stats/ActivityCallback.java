package com.meta.android.mpg.common.stats;

import android.app.Activity;

/**
 * The tracker calls this at most once per setCallback and drops it afterwards.
 */
public interface ActivityCallback {
    /**
     * Called when an activity other than `pendingActivityName` resumes after the callback was set
     *
     * @param activity activity
     */
    void onActivityReady(Activity activity);
}
