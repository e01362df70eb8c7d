/*
 * Closes the activity list dialog when clicked: the stored dialog's rootView is passed, with the
 * stored activity, to PopupHelper.dismissViewAsync.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class ActivityListCloseListener implements View.OnClickListener {

    final ActivityListDialog viewHolder;
    final Activity activity;

    ActivityListCloseListener(ActivityListDialog viewHolder, Activity activity) {
        this.viewHolder = viewHolder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupHelper.getInstance().dismissViewAsync(activity, viewHolder.rootView);
    }
}
