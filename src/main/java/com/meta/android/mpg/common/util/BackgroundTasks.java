package com.meta.android.mpg.common.util;

import android.os.AsyncTask;

/**
 * Base for background tasks; also runs plain runnables on the shared AsyncTask pool.
 */
public abstract class BackgroundTasks extends AsyncTask {

    /**
     * Runs a task on the shared AsyncTask thread pool.
     */
    public static void runOnPool(Runnable runnable) {
        // Work is queued on the shared AsyncTask pool, so callers return at once and the runnable
        // runs on a pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
