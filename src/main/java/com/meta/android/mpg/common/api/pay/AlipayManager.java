/*
 * Singleton that starts each Alipay payment on a new background thread, and the task posts its
 * result back through the shared handler field.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

public final class AlipayManager {

    @SuppressLint("HandlerLeak")
    final Handler handler = new AlipayHandler();

    public static AlipayManager getInstance() {
        return AlipayManagerHolder.instance;
    }

    AlipayManager() {
    }

    void pay(Activity activity, String orderInfo) {
        new Thread(new AlipayTask(this, activity, orderInfo)).start();
    }
}
