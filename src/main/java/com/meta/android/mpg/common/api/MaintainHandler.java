/*
 * Main-thread handler that turns message 1200 into a forced maintenance check; other message codes
 * get only the base handling.
 */
package com.meta.android.mpg.common.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meta.android.mpg.common.api.pay.MaintainManager;
import com.meta.android.mpg.common.util.MpgLogger;

class MaintainHandler extends Handler {
    MaintainHandler(Looper looper) {
        super(looper);
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1200) {
            MpgLogger.logDefault("MESSAGE_NEXT_HOUR_TIME");
            MaintainManager.getInstance().checkMaintainState(true);
        }
    }
}
