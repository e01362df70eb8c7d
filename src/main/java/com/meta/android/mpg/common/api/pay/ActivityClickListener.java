/*
 * Handles taps on the activity entry: it opens the activity list for the bound Activity when
 * UserSession's rank is above zero, and otherwise shows the mpg_activity_null text through the
 * manager's empty state with position 3.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ClickUtils;

/**
 * 描    述：活动点击事件
 */
class ActivityClickListener implements View.OnClickListener {
    final FloatBallManager owner;
    final Activity activity;

    ActivityClickListener(FloatBallManager manager, Activity activity) {
        owner = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils flags as too fast for this view id are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        // A rank of zero or below falls to the empty-state branch.
        if (UserSession.getInstance().getRank() > 0) {
            ActivityListDialog.getInstance().bind(activity);
        } else {
            String msg = ResourceUtils.getStringValue(activity, "mpg_activity_null");
            owner.showNullState(msg, 3);
        }
    }
}
