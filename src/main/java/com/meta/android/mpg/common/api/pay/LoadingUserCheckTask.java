/*
 * Posted by LoadingView.afterUpgrade 500 ms after the user-check text is shown, to fire the
 * listener's onHide.
 */
package com.meta.android.mpg.common.api.pay;

class LoadingUserCheckTask implements Runnable {
    final LoadingView view;

    LoadingUserCheckTask(LoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Reads the listener field at run time, not the one present when the task was posted.
        this.view.listener.onHide();
    }
}
