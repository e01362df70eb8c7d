/*
 * Forwards a button click to the listener that SimpleDialogFragment registered for that view id,
 * then dismisses the dialog if dismissOnClick is set.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final SimpleDialogFragment dialog;
    final int viewId;

    ButtonClickListener(SimpleDialogFragment dlg, int id) {
        dialog = dlg;
        viewId = id;
    }

    @Override
    public void onClick(View v) {
        // The lookup happens at click time, so a later registration under the same id replaces the
        // target.
        View.OnClickListener targetClickListener = (View.OnClickListener) dialog.clickListeners
            .get(viewId);
        targetClickListener.onClick(v);
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
