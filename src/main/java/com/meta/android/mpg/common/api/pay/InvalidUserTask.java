/*
 * Runs on the main thread, 500 ms after LoadingView.completeLoading shows the invalid-user text,
 * to end the loading flow with a failed login. It closes the overlay, reports the failed login
 * with the given result, then tells the listener the flow is complete if one was set.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.EventResult;

class InvalidUserTask implements Runnable {
    final LoadingView view;
    final Activity activity;
    final EventResult result;

    InvalidUserTask(LoadingView view, Activity activity, EventResult result) {
        this.view = view;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().dismissViewAsync(this.activity, this.view.loadingView);
        LoginImpl.getInstance().completeLogin(false, this.result);
        if (this.view.listener != null) {
            this.view.listener.onComplete();
        }
    }
}
