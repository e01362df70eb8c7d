/*
 * Reports position 2 of TYPE_REAL_NAME_HINT with the activity's dialogReason, then finishes. The
 * choice is sent before the dialog closes.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

/**
 * Right button of the real-name hint: complete the real-name info.
 */
class RealNameHintSecondListener implements View.OnClickListener {

    final MpgDialogActivity activity;

    RealNameHintSecondListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleButtonClick(MpgDialogActivity.TYPE_REAL_NAME_HINT, 2, activity.dialogReason);
        activity.finish();
    }
}
