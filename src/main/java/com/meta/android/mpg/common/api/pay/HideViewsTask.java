/*
 * Ends the empty-state notice: it hides nullLayout, makes the pack, voucher and activity texts
 * clickable again, hides the icon chosen by position and shows featureView again.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

/**
 * 描    述：隐藏空状态提示并恢复点击
 */
class HideViewsTask implements Runnable {
    final FloatBallManager owner;
    final int position;

    HideViewsTask(FloatBallManager manager, int position) {
        owner = manager;
        this.position = position;
    }

    @Override
    public void run() {
        owner.nullLayout.setVisibility(View.GONE);
        // 点击恢复可用
        owner.packText.setClickable(true);
        owner.voucherText.setClickable(true);
        owner.activityText.setClickable(true);
        // Positions 1, 2 and 3 pick the pack, voucher and activity icon; any other value hides
        // none.
        if (position == 1) {
            // INVISIBLE keeps the icon's space in the layout.
            owner.packNullIcon.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            owner.voucherNullIcon.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            owner.activityNullIcon.setVisibility(View.INVISIBLE);
        }
        PopupHelper.getInstance().displayViewAsync(owner.activity,
                owner.featureView, 5);
    }
}
