/*
 * Click action that shows a platform AlertDialog over the given MpgDialogActivity. The OK button
 * just dismisses the dialog.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.meta.android.mpg.common.stats.ResourceUtils;

/**
 * Shows the real-name notice over the dialog.
 */
class AgreementLinkClickListener implements ViewClickAction {

    final MpgDialogActivity activity;

    AgreementLinkClickListener(MpgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The title and text are looked up by resource name through ResourceUtils each time the
        // link is clicked.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtils.getStringValue(activity, "mpg_real_name_notice"))
                .setMessage(ResourceUtils.getStringValue(activity, "mpg_real_name_notice_content"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
