/*
 * Decides whether the dialog's back key is consumed. Returning true swallows back presses when
 * dismissOnBack is false, so the dialog stays open.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final SimpleDialogFragment dialog;

    BackKeyListener(SimpleDialogFragment dlg) {
        dialog = dlg;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Held-key repeats have a nonzero count and fall through to false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.dialog.dismissOnBack) {
                return false;
            }
            return true;
        }
        return false;
    }
}
