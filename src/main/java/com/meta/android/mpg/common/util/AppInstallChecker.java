/*
 * Checks by package name whether the Alipay and WeChat apps are installed.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the pay apps are installed.
 */
public final class AppInstallChecker {

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which is logged
            // and turned into false.
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            MpgLogger.logDefault(e);
            return false;
        }
    }
}
