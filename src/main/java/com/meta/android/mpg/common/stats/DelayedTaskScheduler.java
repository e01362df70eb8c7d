/*
 * Posts message 1000 to a main-looper MainThreadHandler 300000 ms (five minutes) ahead. The
 * handler reposts it each time, so every call starts its own repeating cycle.
 */
package com.meta.android.mpg.common.stats;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DelayedTaskScheduler {

    static Executor executor = Executors.newSingleThreadExecutor();
    private static Handler handler = new MainThreadHandler(Looper.getMainLooper());

    public static void scheduleTimeoutCheck() {
        DelayedTaskScheduler.handler.sendEmptyMessageDelayed(1000, 300000);
    }

}
