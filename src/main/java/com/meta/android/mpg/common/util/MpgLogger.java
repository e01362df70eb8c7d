/*
 * Logging facade whose log method discards all input, so logDefault calls have no effect.
 */
package com.meta.android.mpg.common.util;

public final class MpgLogger {

    static private String tag = "MpgLog";

    public static void log(String tag, Object... params) {
    }

    public static void logDefault(Object... params) {
        log(tag, params);
    }
}
