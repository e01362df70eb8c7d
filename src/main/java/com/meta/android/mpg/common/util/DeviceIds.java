/*
 * Derives device identifiers for callers. getOnlyId prefers the Android ID and, when that is
 * empty, unreadable or the one rejected value, falls back to a UUID built from hashes of build
 * properties plus either the build serial or the per-install ID kept by InstallationId. getImei
 * reads the telephony device ID only after the phone-state permission check passes. Every lookup
 * is logged through MpgLogger, and exceptions are caught so callers get null or a fallback value.
 */
package com.meta.android.mpg.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIds {

    /**
     * Returns the empty string whatever the device state.
     */
    public static String getBlankId() {
        return "";
    }

    /**
     * Returns the Android ID, or a generated unique ID when the Android ID is unavailable.
     */
    public static String getOnlyId(Context context) {
        // A null context yields null without any lookup; getAndroidId returns either null or a
        // non-empty value, so this branch picks the fallback exactly when it returns null.
        if (context == null) return null;
        String deviceId;
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            deviceId = androidId;
        } else {
            deviceId = getUniqueId(context);
        }
        MpgLogger.logDefault("getOnlyId", deviceId);
        return deviceId;
    }

    public static String getImei(Context context) {
        String imei = null;
        try {
            // Returning early keeps getDeviceId from being called without the permission; any
            // exception from the service lookup is caught and yields null.
            if (android.support.v4.content.ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            @SuppressLint("HardwareIds") TelephonyManager t =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = t.getDeviceId();
            MpgLogger.logDefault("getImei", imei);
            return imei;
        } catch (Throwable e) {
            MpgLogger.logDefault("getImei", e);
        }
        return imei;
    }

    /**
     * Gets the Android ID.
     *
     * @param context Context
     * @return Android ID, or null when empty or equal to the known shared value
     */
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MpgLogger.logDefault("getAndroidId", androidId);
        } catch (Throwable e) {
            MpgLogger.logDefault("getAndroidId", e);
        }
        // An empty value and this one specific value are both turned into null, which sends
        // getOnlyId to getUniqueId.
        return TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId) ? null : androidId;
    }

    /**
     * get a unique id with the help of ROM Details
     *
     * @param context Context
     * @return UUID string
     */
    private static String getUniqueId(Context context) {
        try {
            // The prefix is 15 characters: "35" followed by 13 digits, each a build property's
            // length modulo 10; for example a MODEL of "Pixel 7" (7 characters) contributes the
            // digit 7.
            StringBuilder sb = new StringBuilder();
            // "35" followed by one digit per build property
            sb.append("35")
                    .append(Build.BOARD.length() % 10)
                    .append(Build.BRAND.length() % 10)
                    .append(Build.CPU_ABI.length() % 10)
                    .append(Build.DEVICE.length() % 10)
                    .append(Build.DISPLAY.length() % 10)
                    .append(Build.HOST.length() % 10)
                    .append(Build.ID.length() % 10)
                    .append(Build.MANUFACTURER.length() % 10)
                    .append(Build.MODEL.length() % 10)
                    .append(Build.PRODUCT.length() % 10)
                    .append(Build.TAGS.length() % 10)
                    .append(Build.TYPE.length() % 10)
                    .append(Build.USER.length() % 10);

            try {
                // SERIAL is read reflectively, so a missing field or a null value throws, and the
                // catch below uses the installation ID as the low half instead.
                final String serial = Build.class.getField("SERIAL").get(null).toString();
                // The prefix hash becomes the UUID's high 64 bits and the serial hash its low 64
                // bits, so the same device yields the same UUID on every call.
                String uniqueId = new UUID(sb.toString().hashCode(), serial.hashCode()).toString();
                MpgLogger.logDefault("getUniqueId", uniqueId);
                return uniqueId;
            } catch (Throwable e) {
                MpgLogger.logDefault("getUniqueId", e);
                final String installId = InstallationId.getInstallationId(context);
                String uniqueId = new UUID(sb.toString().hashCode(), installId.hashCode()).toString();
                MpgLogger.logDefault("getUniqueId", uniqueId);
                return uniqueId;
            }
        } catch (Throwable e) {
            // If building the prefix itself fails, the raw installation ID is returned rather than
            // a derived UUID; a RuntimeException from InstallationId escapes from here.
            MpgLogger.logDefault("getUniqueId", e);
            final String installId = InstallationId.getInstallationId(context);
            MpgLogger.logDefault("getUniqueId", installId);
            return installId;
        }
    }

}
