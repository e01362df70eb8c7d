/*
 * Fixed set of SDK result outcomes, each pairing a numeric code with an English message that
 * callers read through getCode and getMessage. SUCCESS has code 0.
 */
package com.meta.android.mpg.common;

import java.util.Locale;

public enum EventResult {
    SUCCESS(0, "success"),
    ERROR_CONNECTION(1, "server connection failed"),
    ERROR_UNINSTALL_METAAPP(2, "uninstall metaApp"),
    ERROR_START_METAAPP(3, "unable to start metaApp"),
    ERROR_APPKEY_INVALID(4, "appKey invalid"),
    ERROR_ACTIVITY_NULL(5, "activity is null"),
    ERROR_INIT_FAIL(6, "initialization fail"),
    ERROR_LOGIN_FAIL(7, "login fail"),
    /**
     * Codes do not follow declaration order. The login sub-cases use 11 to 18, the pay cases 8 to
     * 10 come after them, and 19 and 20 close the list. So ordinal() cannot stand in for getCode.
     */
    ERROR_LOGIN_FAIL_AUTO(11, "login fail by auto"),
    ERROR_LOGIN_FAIL_PHONE(12, "login fail by phone"),
    ERROR_LOGIN_FAIL_METAAPP(13, "login fail by metaApp"),
    ERROR_LOGIN_FAIL_BLACKLIST(14, "login fail blacklist"),
    ERROR_LOGIN_FAIL_MAINTAIN(15, "login fail server stop"),
    ERROR_LOGIN_FAIL_NO_TOKEN(16, "login fail no token"),
    ERROR_LOGIN_FAIL_REQUEST_FAIL(17, "login fail request fail"),
    ERROR_LOGIN_FAIL_REQUEST_AUTH_ERROR(18, "login fail login auth error"),
    ERROR_PAY_FAIL(8, "pay fail"),
    ERROR_PAY_TIMEOUT(9, "pay timeout"),
    ERROR_PAY_CANCEL(10, "pay cancel"),
    ERROR_LOGIN_FAIL_REAL_NAME(19, "need real name"),
    ERROR_LOGIN_FAIL_TOURIST(20, "need login metaApp");

    private int code;
    private String message;

    EventResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Example: SUCCESS prints as {SUCCESS: 0; success}. The locale only affects how the %d
        // code is formatted.
        return String.format(Locale.CHINA, "{%s: %d; %s}", name(), code, message);
    }
}
