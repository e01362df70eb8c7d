package com.meta.android.mpg.common.stats;

/**
 * Singleton holder for ActivityLifecycleTracker
 */
class LifecycleTrackerHolder {
    static ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
}
