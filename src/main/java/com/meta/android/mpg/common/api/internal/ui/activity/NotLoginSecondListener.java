/*
 * Reports position 2 of TYPE_ACCOUNT_NOT_LOGIN with the activity's dialogReason, then finishes.
 * The choice is sent before the dialog closes.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Right button of the not-logged-in dialog.
 */
class NotLoginSecondListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    NotLoginSecondListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_ACCOUNT_NOT_LOGIN, 2, activity.dialogReason);
        activity.finish();
    }
}
