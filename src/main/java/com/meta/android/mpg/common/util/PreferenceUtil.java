/*
 * Stores and reads strings in one private preferences file. A null context makes saveString do
 * nothing and getString return the default.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;

/**
 * SharedPreferences工具类
 */
public final class PreferenceUtil {

    private final static String SP_NAME = "mpg_common";

    public static void saveString(Context context, String key, String value) {
        if (context != null) {
            // apply writes to disk asynchronously, but later reads in this process see the new
            // value at once.
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .edit().putString(key, value).apply();
        }
    }

    public static String getString(Context context, String key, String def) {
        String value = def;
        if (context != null) {
            value = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getString(key, def);
        }
        return value;
    }

}
