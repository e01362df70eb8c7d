/*
 * Deferred flag removal. run calls updateView with operation 2, which clears each given bit from
 * the stored flags. It also passes x and y of 0, resetting the stored offset.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class PopupRemoveFlagsTask implements Runnable {

    final Activity activity;
    final View view;
    final int popupId;
    final int[] flags;
    final PopupHelper helper;

    PopupRemoveFlagsTask(PopupHelper helper,Activity activity, View view, int popupId, int[] flags) {
        this.helper = helper;
        this.activity = activity;
        this.view = view;
        this.popupId = popupId;
        this.flags = flags;
    }

    @Override
    public void run() {
        helper.updateView(activity, view, popupId, 0, 0, 2, flags);
    }
}
