/*
 * Main-looper handler for the stats scheduler. On message 1000 it first schedules the next check
 * five minutes ahead, then calls EventTracker.reportUserState, so reports repeat every 300000 ms.
 * Other message codes are ignored.
 */
package com.meta.android.mpg.common.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                DelayedTaskScheduler.scheduleTimeoutCheck();
                EventTracker.reportUserState();
                break;
        }
    }
}
