/*
 * Reads typed extras from an Intent, catching any exception, including one from a null intent,
 * logging it and returning the caller's default instead.
 */
package com.meta.android.mpg.common.util;

import android.content.Intent;

public final class IntentExtras {

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        int value = defaultValue;
        try {
            // getIntExtra already returns defaultValue for a missing key, so no hasExtra check is
            // needed here.
            value = intent.getIntExtra(key, defaultValue);
        } catch (Throwable e) {
            MpgLogger.logDefault("IntentExtraUtil", "getIntentExtra error", e);
        }
        return value;
    }

    public static String getStringExtra(Intent intent, String key, String defaultValue) {
        String value = defaultValue;
        try {
            // A missing key, or an intent that cannot be read, keeps defaultValue.
            if (intent.hasExtra(key)) {
                value = intent.getStringExtra(key);
            }
        } catch (Throwable e) {
            MpgLogger.logDefault("IntentExtraUtil", "getStringExtra error", e);
        }
        return value;
    }

    public static byte[] getByteArrayExtra(Intent intent, String key, byte[] defaultValue) {
        byte[] value = defaultValue;
        try {
            // As with strings, a missing key keeps defaultValue.
            if (intent.hasExtra(key)) {
                // When the key exists but holds null or a value of another type, the result is
                // null rather than defaultValue.
                value = intent.getByteArrayExtra(key);
            }
        } catch (Throwable e) {
            MpgLogger.logDefault("IntentExtraUtil", "getByteArrayExtra error", e);
        }
        return value;
    }
}
