/*
 * Reads both inputs when clicked, trims surrounding whitespace and passes them to verify with a
 * callback for this page. Empty fields go out as empty strings, with no local check.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.view.View;

import com.meta.android.mpg.common.api.pay.RealNameManager;

/**
 * Submits the real-name page's name and ID number.
 */
class RealNameSubmitListener implements View.OnClickListener {

    final MpgRealNameActivity activity;

    RealNameSubmitListener(MpgRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RealNameManager.getInstance().verify(activity.nameInput.getText().toString().trim(),
                activity.idCardInput.getText().toString().trim(), new RealNameFinishCallback(activity));
    }
}
