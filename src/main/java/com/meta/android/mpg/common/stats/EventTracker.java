/*
 * Static shortcuts that each build one event of a given type, add the fields specific to it and
 * send it through EventReporter.
 */
package com.meta.android.mpg.common.stats;

import com.meta.android.mpg.common.api.pay.UserSession;

public final class EventTracker {
    public static void reportUserState() {
        EventReporter.create(EventType.USERSTATE).send();
    }

    /**
     * playTime is in whole seconds, as ActivityTracker computes it from second-resolution
     * timestamps.
     */
    public static void reportPlayTime(long playTime) {
        EventReporter.create(EventType.USERPLAYTIME).addParam("activity_play_time", playTime).send();
    }

    /**
     * The eventType argument lets one method serve the pay, pay-success and pay-fail events; price
     * is passed as text and sent unchanged.
     */
    public static void reportPay(EventType eventType, String payType, String payOrderId, String price, String payVoucherId) {
        EventReporter.create(eventType)
                .addParam("pay_type", payType)
                .addParam("pay_order_id", payOrderId)
                .addParam("pay_price", price)
                .addParam("pay_voucher_id", payVoucherId)
                .send();
    }

    /**
     * Sends the same fields as reportPay, plus the error code and message.
     */
    public static void reportPayFailure(EventType eventType, String payType, String payOrderId, String price, String payVoucherId, int errCode, String errMsg) {
        EventReporter.create(eventType)
                .addParam("pay_type", payType)
                .addParam("pay_order_id", payOrderId)
                .addParam("pay_price", price)
                .addParam("pay_voucher_id", payVoucherId)
                .addParam("err_code", errCode)
                .addParam("err_msg", errMsg).send();
    }

    /**
     * The phone is read from the session at call time rather than passed in.
     */
    public static void reportLoginSuccess(String loginType) {
        EventReporter.create(EventType.LOGINSUCCESS).addParam("login_type", loginType).addParam("phone", UserSession.getInstance().getUserPhone()).send();
    }

    public static void reportLoginFailure(String loginType, int errCode, Object errMsg) {
        EventReporter.create(EventType.LOGINFAIL).addParam("login_type", loginType).addParam("err_code", errCode).addParam("err_msg", errMsg).send();
    }

    /**
     * Sends the phone and code exactly as given.
     */
    public static void reportLogin(String loginType, String phone, String code) {
        EventReporter.create(EventType.LOGIN).addParam("login_type", loginType).addParam("phone", phone).addParam("code", code).send();
    }

    /**
     * Builds the same four payment fields as reportPay for the given type.
     */
    public static void reportPayRecord(EventType eventType, String payType, String payOrderId, String price, String payVoucherId) {
        EventReporter.create(eventType)
                .addParam("pay_type", payType)
                .addParam("pay_order_id", payOrderId)
                .addParam("pay_price", price)
                .addParam("pay_voucher_id", payVoucherId)
                .send();
    }
}
