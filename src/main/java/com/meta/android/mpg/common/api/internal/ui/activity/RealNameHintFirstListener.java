/*
 * Reports position 1 of TYPE_REAL_NAME_HINT with the activity's dialogReason, then finishes. The
 * choice is sent before the dialog closes.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Left button of the real-name hint: another game.
 */
class RealNameHintFirstListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    RealNameHintFirstListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_REAL_NAME_HINT, 1, activity.dialogReason);
        activity.finish();
    }
}
