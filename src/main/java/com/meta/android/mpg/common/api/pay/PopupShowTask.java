/*
 * Runnable queued by displayViewAsync; on the main thread it shows or relayouts the view with the
 * popup's cached layout, keeping its current offset and flags.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class PopupShowTask implements Runnable {

    final Activity activity;
    final int popupId;
    final View view;
    final PopupHelper helper;

    PopupShowTask(PopupHelper helper,Activity activity,View view,int popupId) {
        this.helper = helper;
        this.activity = activity;
        this.view = view;
        this.popupId = popupId;
    }

    @Override
    public void run() {
        helper.displayView(activity,view,popupId);
    }
}
