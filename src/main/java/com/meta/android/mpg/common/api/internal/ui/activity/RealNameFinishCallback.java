/*
 * Forwards RealNameManager's result to the static callback stored by start, if one is set, and
 * then finishes the real-name page.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;

/**
 * Hands the verification result to the page's callback and closes the page.
 */
class RealNameFinishCallback implements RealNameCallback {

    final MpgRealNameActivity activity;

    RealNameFinishCallback(MpgRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void realNameResult(RealNameResult result) {
        // A null callback, from start called with null, skips forwarding, but the page still
        // closes.
        if (MpgRealNameActivity.callback != null) {
            MpgRealNameActivity.callback.realNameResult(result);
        }
        activity.finish();
    }
}
