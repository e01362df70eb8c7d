/*
 * Maps null and empty strings to the empty string and passes every other string through unchanged.
 */
package com.meta.android.mpg.common.util;

import android.text.TextUtils;

public class SafeText {

    public static String toSafeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }
}
