/*
 * Runnable that asks PackageManager about each candidate package in MetaAppUtils.metaAppPackages.
 * It records the first installed one, and the installed flag, in MetaAppUtils' volatile fields.
 */
package com.meta.android.mpg.common.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meta.android.mpg.common.util.MpgLogger;

final class MetaAppPackageChecker implements Runnable {
    final Context context;

    MetaAppPackageChecker(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Candidates are tried in array order, com.meta.xyx before com.meta.box, and the loop
        // stops at the first hit. A missing package only logs the exception. If nothing is found,
        // both fields keep their previous values.
        for (String pkg : MetaAppUtils.metaAppPackages) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(pkg, 0);
                MpgLogger.logDefault(packageInfo);
                if (packageInfo != null) {
                    MetaAppUtils.metaAppPackage = pkg;
                    MetaAppUtils.metaAppInstalled = true;
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                MpgLogger.logDefault(e);
            }
        }
    }
}
