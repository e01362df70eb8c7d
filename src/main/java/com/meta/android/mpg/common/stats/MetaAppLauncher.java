/*
 * Opens the host app's entry activity with an intent carrying the SDK version, this app's package,
 * the channel from UserSession, an access URI, and a checksum over those four values. Both launch
 * methods rely on MetaAppUtils having already found an installed host package. Otherwise they
 * return false without trying. A throw from startActivity is logged and also reported as false.
 */
package com.meta.android.mpg.common.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.VersionInfo;

public final class MetaAppLauncher {
    private static Intent buildLaunchIntent(Context context, String type, String extra) {
        Intent intent = new Intent();
        int versionCode = VersionInfo.getVersionCode();
        intent.putExtra("_metaMsg_sdkVersion", versionCode);
        String packageName = context.getPackageName();
        intent.putExtra("_metaMsg_appPackage", packageName);
        // The appKey extra is the channel from UserSession, the same value buildAccessUri puts
        // into its appKey query parameter.
        String appKey = UserSession.getInstance().getChannel();
        intent.putExtra("_metaMsg_appKey", appKey);
        String accessUri = buildAccessUri(type, extra);
        intent.putExtra("_metaMsg_content", accessUri);
        // The checksum is computed from exactly the four values placed in the extras above, so any
        // change to one of them must go through both places.
        byte[] checksum = MessageUtils.buildMessage(versionCode, packageName, appKey, accessUri);
        intent.putExtra("_metaMsg_checksum", checksum);
        // The target is the detected host package plus ".sdk.entry.MetaEntryActivity". If no host
        // package was detected, the package name is null.
        intent.setClassName(MetaAppUtils.getMetaAppPackage(), MetaAppUtils.getMetaAppPackage() + ".sdk.entry.MetaEntryActivity");

        // NEW_TASK together with MULTIPLE_TASK launches the host entry in a separate new task
        // rather than on the caller's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    private static String buildAccessUri(String type, String extra) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("MetaApp");
        builder.authority("sendReq");
        builder.appendQueryParameter("appKey", UserSession.getInstance().getChannel());
        if (!TextUtils.isEmpty(type)) builder.appendQueryParameter("type", type);
        if (!TextUtils.isEmpty(extra)) builder.appendQueryParameter("extra", extra);
        MpgLogger.logDefault("createAccessUri", builder.toString());

        return builder.toString();
    }

    /**
     * Uses type "0" and no extra. Returns true only when startActivity completed without throwing.
     */
    public static boolean launchMetaApp(Activity activity) {
        if (MetaAppUtils.isMetaAppInstalled()) {
            MpgLogger.logDefault("goToMetaApp");
            Intent intent = buildLaunchIntent(activity, "0", null);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Throwable throwable) {
                MpgLogger.logDefault("goToMetaApp error", throwable);
            }
        }
        return false;
    }

    /**
     * Like launchMetaApp but with caller-supplied type and extra, which are dropped from the URI
     * when empty.
     */
    public static boolean launchMetaAppWithParams(Activity activity, String type, String extra) {
        if (MetaAppUtils.isMetaAppInstalled()) {
            MpgLogger.logDefault("goToMetaApp", type, extra);
            Intent intent = buildLaunchIntent(activity, type, extra);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Throwable throwable) {
                MpgLogger.logDefault("goToMetaApp error", throwable);
            }
        }
        return false;
    }
}
