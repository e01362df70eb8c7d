/*
 * Snapshots device identifiers and build fields when constructed, passing each through
 * SafeText.toSafeText, and later copies them into a caller's map under fixed keys. The identifiers
 * come from DeviceIds, using the context held by the UserSession singleton. Because values are
 * read only once, a collector reports the device state at construction time, not at collect time.
 */
package com.meta.android.mpg.common.params;

import android.os.Build;

import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.util.DeviceIds;
import com.meta.android.mpg.common.util.SafeText;

import java.util.Map;

public final class AppInfoCollector {

    private String platform;
    private String onlyId;
    private String imei;
    private String androidId;
    private String oaid;
    private String brand;
    private String product;
    private String model;
    private String sysVersion;

    public AppInfoCollector() {
        platform = "android";
        onlyId = SafeText.toSafeText(DeviceIds.getOnlyId(UserSession.getInstance().getContext()));
        imei = SafeText.toSafeText(DeviceIds.getImei(UserSession.getInstance().getContext()));
        androidId = SafeText.toSafeText(DeviceIds.getOnlyId(UserSession.getInstance().getContext()));
        oaid = SafeText.toSafeText(DeviceIds.getBlankId());
        brand = SafeText.toSafeText(getBrand());
        product = SafeText.toSafeText(getProduct());
        model = SafeText.toSafeText(getModel());
        sysVersion = SafeText.toSafeText(getRelease());
    }

    /**
     * These static getters read android.os.Build fields directly, so they work without an instance
     * and without UserSession.
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * put replaces any existing entries with the same keys; an unmodifiable map would throw
     * UnsupportedOperationException.
     */
    public void collect(Map out) {
        out.put("onlyId", onlyId);
        out.put("imei", imei);
        out.put("android_id", androidId);
        out.put("oaid", oaid);
        out.put("device_brand", brand);
        out.put("device_product", product);
        out.put("device_model", model);
        out.put("device_sys", sysVersion);
        out.put("device_sys_version", platform);
    }

}
