/*
 * Toggles the feature menu on each ball tap, closing it through dismissFeature when isExpanded is
 * true and opening it through showFeatureView otherwise.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;
import com.meta.android.mpg.common.util.ClickUtils;

/**
 * 描    述：单击球的点击事件
 */
class MenuToggleListener implements View.OnClickListener {
    final FloatBallManager owner;
    final Activity activity;

    MenuToggleListener(FloatBallManager manager, Activity activity) {
        owner = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        // isExpanded is flipped after acting.
        if (owner.isExpanded) {
            // 收回
            owner.dismissFeature(activity);
        } else {
            // 展开
            owner.showFeatureView(activity);
        }
        // A fast-click return above leaves the flag unchanged, so it stays in step with the menu.
        owner.isExpanded = !owner.isExpanded;
    }
}
