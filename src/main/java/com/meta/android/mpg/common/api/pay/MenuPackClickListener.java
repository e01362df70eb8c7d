/*
 * Handles taps on the pack entry: it opens GiftListDialog with false when UserSession's status is
 * above zero, and otherwise shows the mpg_pack_null text through the manager's empty state with
 * position 1.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ClickUtils;

/**
 * 描    述：礼包点击事件
 */
class MenuPackClickListener implements View.OnClickListener {
    final FloatBallManager owner;
    final Activity activity;

    MenuPackClickListener(FloatBallManager manager, Activity activity) {
        owner = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils flags as too fast for this view id are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        if (UserSession.getInstance().getStatus() > 0) {
            GiftListDialog.getInstance().show(activity, false);
        } else {
            String msg = ResourceUtils.getStringValue(activity, "mpg_pack_null");
            owner.showNullState(msg, 1);
        }
    }
}
