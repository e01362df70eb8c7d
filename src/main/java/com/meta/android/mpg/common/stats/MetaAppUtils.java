/*
 * Keeps the result of detecting an installed host app. checkMetaAppInstalled starts a background
 * scan that fills the two volatile fields, which isMetaAppInstalled and getMetaAppPackage then
 * read. It also opens a fixed web page in a browser view.
 */
package com.meta.android.mpg.common.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meta.android.mpg.common.util.BackgroundTasks;

public final class MetaAppUtils {
    static final String[] metaAppPackages = new String[]{ "com.meta.xyx", "com.meta.box" };
    static volatile String metaAppPackage;
    static volatile boolean metaAppInstalled;

    public static void openAbTestPage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.games.example/apiserv/api/deliveryTest/ABTest?id=SDK"));
        activity.startActivity(intent);
    }

    public static void checkMetaAppInstalled(Context context) {
        if (context == null) return;
        // The scan runs on a pool thread, so a check right after this call can still see false and
        // a null package.
        BackgroundTasks.runOnPool(new MetaAppPackageChecker(context));
    }

    public static boolean isMetaAppInstalled() {
        return metaAppInstalled;
    }

    public static String getMetaAppPackage() {
        return metaAppPackage;
    }
}
