/*
 * Close button handler for GiftListDialog; on click it asks PopupHelper to dismiss the owner's
 * root view, read at click time, from the stored activity.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class GiftCloseListener implements View.OnClickListener {
    final GiftListDialog owner;
    final Activity activity;

    GiftCloseListener(GiftListDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupHelper.getInstance().dismissViewAsync(activity, owner.rootView);
    }
}
