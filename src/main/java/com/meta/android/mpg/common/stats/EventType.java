/*
 * Event kinds for analytics; each carries the eventName string that EventReporter sends as the
 * "kind" field.
 */
package com.meta.android.mpg.common.stats;

public enum EventType {
    LOGIN("event_intermodal_sdk_login", "login_state"),
    LOGINSUCCESS("event_intermodal_sdk_login_success", "login_state_success"),
    LOGINFAIL("event_intermodal_sdk_login_fail", "login_state_fail"),
    PAY("event_intermodal_sdk_pay", "pay_state"),
    PAYSUCCESS("event_intermodal_sdk_pay_success", "pay_state_success"),
    PAYFAIL("event_intermodal_sdk_pay_fail", "pay_state_fail"),
    USERPLAYTIME("event_intermodal_sdk_user_play_time", "user_play_time"),
    USERSTATE("event_intermodal_sdk_user_state", "user_state");

    /**
     * Package-private so EventReporter can read it directly.
     */
    String eventName;

    EventType(String eventName, String name) {
        this.eventName = eventName;
    }

}
