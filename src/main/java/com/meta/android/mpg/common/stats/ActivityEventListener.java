package com.meta.android.mpg.common.stats;

import android.app.Activity;

/**
 * Codes are sent by ActivityLifecycleTracker. Saving instance state sends no event.
 */
public interface ActivityEventListener {
    /**
     * @param event 0:created 1:started 2:resumed 3:paused 4:stopped 5:destroyed
     */
    void onActivityEvent(Activity activity, int event);
}
