/*
 * Posted by LoadingView.completeLoading 500 ms after the welcome-back text appears; closes the
 * overlay and reports a successful login with no result.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

class WelcomeBackTask implements Runnable {
    final LoadingView view;
    final Activity activity;

    WelcomeBackTask(LoadingView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().dismissViewAsync(this.activity, this.view.loadingView);
        // Unlike InvalidUserTask, this path does not call the listener's onComplete.
        LoginImpl.getInstance().completeLogin(true, null);
    }
}
