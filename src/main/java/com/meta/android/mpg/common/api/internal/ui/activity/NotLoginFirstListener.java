/*
 * Reports position 1 of TYPE_ACCOUNT_NOT_LOGIN with the activity's dialogReason, then finishes.
 * The choice is sent before the dialog closes.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Left button of the not-logged-in dialog.
 */
class NotLoginFirstListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    NotLoginFirstListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN, 1, activity.dialogReason);
        activity.finish();
    }
}
