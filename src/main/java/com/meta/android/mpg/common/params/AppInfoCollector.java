package com.meta.android.mpg.common.params;

import android.os.Build;

import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.util.DeviceIds;
import com.meta.android.mpg.common.util.SafeText;

import java.util.Map;

/**
 * Snapshots device identifiers and build properties at construction time.
 */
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
        // Fixed value; collect sends it under device_sys_version.
        platform = "android";
        onlyId = (String) SafeText.toSafeText(DeviceIds.getOnlyId(UserSession.getInstance().getContext()));
        imei = (String) SafeText.toSafeText(DeviceIds.getImei(UserSession.getInstance().getContext()));
        // Filled from the same call as onlyId.
        androidId = (String) SafeText.toSafeText(DeviceIds.getOnlyId(UserSession.getInstance().getContext()));
        oaid = (String) SafeText.toSafeText(DeviceIds.getBlankId());
        brand = (String) SafeText.toSafeText(getBrand());
        product = (String) SafeText.toSafeText(getProduct());
        model = (String) SafeText.toSafeText(getModel());
        sysVersion = (String) SafeText.toSafeText(getRelease());
    }

    /**
     * The Build getters are public so other code can read the same values without an instance.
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
     * Writes nine fixed keys into out; device_sys holds the OS release string.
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
