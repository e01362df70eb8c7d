/*
 * When a tracked activity becomes ready, attaches the float ball and shows notices on it, but only
 * when EnvironmentInfo.isInside() is false.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.stats.ActivityCallback;
import com.meta.android.mpg.common.stats.EnvironmentInfo;

class LoginActivityCallback implements ActivityCallback {
    @Override
    public void onActivityReady(Activity activity) {
        if (!EnvironmentInfo.isInside()) {
            FloatBallManager.getInstance().attach(activity);
            NoticeViewManager.getInstance().showNotice(activity);
        }
    }
}
