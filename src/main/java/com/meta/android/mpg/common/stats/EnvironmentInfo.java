/*
 * Decides from the app's cache directory path whether the code runs inside a host app.
 * detectEnvironment stores the result and the host package in static fields, which isInside and
 * getHostPackage read. Those getters return false and null until detectEnvironment has run with a
 * non-null context.
 */
package com.meta.android.mpg.common.stats;

import android.content.Context;

import com.meta.android.mpg.common.util.MpgLogger;

public final class EnvironmentInfo {
    /** 是否运行在宿主应用内部 */
    private static boolean inside;
    private static boolean debugEnabled = false;
    private static String hostPackage;

    public static void detectEnvironment(Context context) {
        String cacheDir = context.getCacheDir().getAbsolutePath();
        if (debugEnabled) MpgLogger.logDefault("check path", cacheDir);

        // Example: a cache path containing "l/d" and "com.meta.box.shequ" sets inside to true with
        // that host. The shequ check must come before com.meta.box because its name contains
        // com.meta.box. Outside a host, the app's own package is used.
        if (cacheDir != null && cacheDir.contains("l/d")) {
            inside = true;

            if (cacheDir.contains("com.meta.box.shequ")) hostPackage = "com.meta.box.shequ";
            else if (cacheDir.contains("com.meta.box")) hostPackage = "com.meta.box";
            else if (cacheDir.contains("com.meta.xyx")) hostPackage = "com.meta.xyx";
            else hostPackage = context.getPackageName();

            if (debugEnabled) MpgLogger.logDefault("inside");
        } else {
            inside = false;
            hostPackage = context.getPackageName();
            if (debugEnabled) MpgLogger.logDefault("outside");
        }
    }

    public static boolean isInside() {
        return inside;
    }

    public static String getHostPackage() {
        return hostPackage;
    }
}
