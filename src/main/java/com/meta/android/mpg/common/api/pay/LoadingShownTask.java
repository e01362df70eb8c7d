package com.meta.android.mpg.common.api.pay;

/**
 * Tells the listener that the overlay is shown.
 */
class LoadingShownTask implements Runnable {
    final LoadingListener listener;

    LoadingShownTask(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener was fixed at construction, unlike LoadingUserCheckTask, which reads it at
        // run time.
        this.listener.onShow();
    }
}
