/*
 * Holds the one shared tracker, created when this class is first loaded.
 */
package com.meta.android.mpg.common.api;

class ActivityTrackerHolder {
    static final ActivityTracker INSTANCE = new ActivityTracker();
}
