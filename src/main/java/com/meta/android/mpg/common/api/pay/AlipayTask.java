/*
 * Runs the blocking PayTask.payV2 call off the caller's thread, then posts the result map to
 * AlipayManager's handler as a message whose what is 1.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayTask implements Runnable {

    final Activity activity;
    final String orderInfo;
    final AlipayManager manager;

    AlipayTask(AlipayManager manager, Activity activity, String orderInfo) {
        this.manager = manager;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        Map<String, String> result = payTask.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // AlipayHandler only acts when msg.obj is a Map, so a null result reports nothing.
        manager.handler.sendMessage(msg);
    }
}
