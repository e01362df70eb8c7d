/*
 * Receives the message AlipayTask posts with the payment result map, logs the map, and tells
 * PayImpl whether resultStatus marks success or failure.
 */
package com.meta.android.mpg.common.api.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meta.android.mpg.common.util.MpgLogger;

import java.util.Map;

class AlipayHandler extends Handler {

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Case 1 matches the what value that AlipayTask sets. Any other what, or an obj that
            // isn't a Map, reports nothing to PayImpl.
            case 1:
                Object object = msg.obj;
                if (object instanceof Map) {
                    Map<String, String> result = (Map<String, String>) object;
                    MpgLogger.logDefault("alipay result: " + result);
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayImpl.getInstance().onPayResult(true);
                    } else {
                        PayImpl.getInstance().onPayResult(false);
                    }
                }
                break;
        }
    }
}
