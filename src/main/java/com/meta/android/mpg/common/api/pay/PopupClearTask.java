/*
 * Runnable that removes the popups recorded for the activity's class when the main-thread handler
 * runs it.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

class PopupClearTask implements Runnable{

    final Activity activity;
    final PopupHelper helper;

    PopupClearTask(PopupHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        helper.clearViews(activity);
    }
}
