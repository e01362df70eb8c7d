/*
 * Handles a tap on one entry of ActivityListDialog's list. It launches the target given by the
 * item's jump type and jump parameter, then dismisses the dialog's root view from the owner's
 * activity.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

import com.meta.android.mpg.common.api.bean.ActivityBean;
import com.meta.android.mpg.common.stats.MetaAppLauncher;

class ActivityItemClickListener implements View.OnClickListener {
    final ActivityBean.Item item;
    final ActivityListDialog owner;

    ActivityItemClickListener(ActivityListDialog activityListDialog, ActivityBean.Item item) {
        this.owner = activityListDialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MetaAppLauncher.launchMetaAppWithParams(owner.activity, item.getJumpType(), item.getJumpParam());
        PopupHelper.getInstance().dismissViewAsync(owner.activity, owner.rootView);
    }
}
