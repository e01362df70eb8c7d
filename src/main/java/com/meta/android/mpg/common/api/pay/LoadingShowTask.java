/*
 * First step of LoadingView.show, posted to the main looper: it builds or reuses the overlay view,
 * then displays it.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

class LoadingShowTask implements Runnable {
    final LoadingView view;
    final Activity activity;

    LoadingShowTask(LoadingView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        // initView must run before display, since it creates the view and sets contentText, which
        // later stages write to.
        this.view.initView(this.activity);
        PopupHelper.getInstance().displayViewAsync(this.activity, this.view.loadingView, 0);
    }
}
