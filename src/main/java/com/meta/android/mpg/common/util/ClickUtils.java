package com.meta.android.mpg.common.util;

import android.os.SystemClock;

/**
 * Drops a second click on the same view id that comes within a short window.
 */
public final class ClickUtils {

    /**
     * Window in milliseconds.
     */
    private static final long MIN_INTERVAL = 500;

    private static int lastViewId;
    private static long lastClickTime;

    public static synchronized boolean isFastClick(int viewId) {
        // elapsedRealtime is not moved by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        // Recorded even for dropped clicks. With id 7 clicked at 1000, 1300 and 1700 ms, the last
        // two both count as fast, since 1700 − 1300 = 400 < 500.
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
