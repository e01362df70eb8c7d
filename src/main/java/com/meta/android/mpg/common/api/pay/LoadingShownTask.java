package com.meta.android.mpg.common.api.pay;

/**
 * The view argument is not kept; only the listener is called.
 */
class LoadingAutoHideTask implements Runnable {
    final LoadingListener listener;

    LoadingAutoHideTask(LoadingView view, LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.onShow();
    }
}
