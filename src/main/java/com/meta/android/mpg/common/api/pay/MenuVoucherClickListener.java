/*
 * Handles taps on the voucher entry: it opens GiftListDialog with true when UserSession's level is
 * above zero, and otherwise shows the mpg_voucher_null text through the manager's empty state with
 * position 2.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.ClickUtils;

/**
 * 描    述：代金券的点击事件
 */
class MenuVoucherClickListener implements View.OnClickListener {
    final FloatBallManager owner;
    final Activity activity;

    MenuVoucherClickListener(FloatBallManager manager, Activity activity) {
        owner = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils flags as too fast for this view id are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        if (UserSession.getInstance().getLevel() > 0) {
            GiftListDialog.getInstance().show(activity, true);
        } else {
            String msg = ResourceUtils.getStringValue(activity, "mpg_voucher_null");
            owner.showNullState(msg, 2);
        }
    }
}
