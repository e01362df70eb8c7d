/*
 * Runnable queued by dismissViewAsync and clearViews; on the main thread it removes one view
 * through PopupHelper.dismissView.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class PopupDismissTask implements Runnable{

    final Activity activity;
    final View view;
    final PopupHelper helper;

    PopupDismissTask(PopupHelper helper, Activity activity, View view) {
        this.helper = helper;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        helper.dismissView(activity,view);
    }
}
