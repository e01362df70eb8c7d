/*
 * Reports position 1 of TYPE_RECHARGE_LIMIT. The reason comes from the static rechargeBean, which
 * must be set before the click.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Left button of the recharge-limit dialog.
 */
class RechargeReasonFirstListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    RechargeReasonFirstListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_RECHARGE_LIMIT, 1, MpgDialogActivity.rechargeBean.getCanNotRechargeReason());
        activity.finish();
    }
}
