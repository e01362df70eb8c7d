/*
 * Returns a fixed version code and its matching version name.
 */
package com.meta.android.mpg.common.util;

public final class VersionInfo {

    public static int getVersionCode() {
        return 10202;
    }

    public static String getVersionName() {
        return "v1.2.2";
    }

}
