/*
 * Reports position 2 of TYPE_RECHARGE_LIMIT. The reason comes from the static rechargeBean, which
 * must be set before the click.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Right button of the recharge-limit dialog.
 */
class RechargeReasonSecondListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    RechargeReasonSecondListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_RECHARGE_LIMIT, 2, MpgDialogActivity.rechargeBean.getCanNotRechargeReason());
        activity.finish();
    }
}
