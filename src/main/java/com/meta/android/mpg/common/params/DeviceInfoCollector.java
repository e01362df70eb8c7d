/*
 * Captures session, SDK version and host package values once at construction, from UserSession,
 * VersionInfo and EnvironmentInfo, and writes them into a caller's parameter map on collect.
 * Values that change in UserSession afterwards, such as a new uid or phone, are not seen until a
 * new collector is created.
 */
package com.meta.android.mpg.common.params;

import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.util.SafeText;
import com.meta.android.mpg.common.util.VersionInfo;

import java.util.Map;

public final class DeviceInfoCollector {

    private String uuid;
    private String appKey;
    private String phone;
    private String gamePackage;
    private String sdkVersionCode;
    private String sdkVersionName;
    private String selfPackageName;

    public DeviceInfoCollector() {
        // Each value passes through SafeText.toSafeText, so none is null.
        uuid = SafeText.toSafeText(UserSession.getInstance().getUid());
        appKey = SafeText.toSafeText(UserSession.getInstance().getChannel());
        phone = SafeText.toSafeText(UserSession.getInstance().getUserPhone());
        gamePackage = SafeText.toSafeText(UserSession.getInstance().getPackageName());
        // The version code is turned into text with String.valueOf before sanitizing, so every
        // field of this class holds a String.
        sdkVersionCode = SafeText.toSafeText(String.valueOf(VersionInfo.getVersionCode()));
        sdkVersionName = SafeText.toSafeText(VersionInfo.getVersionName());
        selfPackageName = SafeText.toSafeText(EnvironmentInfo.getHostPackage());
    }

    /**
     * The session uid is written under uuid and the channel under app_key; put replaces earlier
     * entries with these keys.
     */
    public void collect(Map out) {
        out.put("uuid", uuid);
        out.put("app_key", appKey);
        out.put("phone", phone);
        out.put("sdk_version_name", sdkVersionName);
        out.put("sdk_version_code", sdkVersionCode);
        out.put("game_package", gamePackage);
        out.put("selfpackagename", selfPackageName);
    }

}
