/*
 * Reports position 2 of TYPE_PLAY_QUIT_CONFIRM with the activity's dialogReason, then finishes.
 * The choice is sent before the dialog closes.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Right button of the quit confirmation.
 */
class QuitConfirmSecondListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    QuitConfirmSecondListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_PLAY_QUIT_CONFIRM, 2, activity.dialogReason);
        activity.finish();
    }
}
