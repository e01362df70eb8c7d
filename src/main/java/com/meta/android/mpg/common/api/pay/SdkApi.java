/*
 * Sends the two SDK start-up requests for an app key. statisticsSdkVersion posts the version code
 * as a form and only logs the outcome through SdkVersionCallback; verifySdk sends package, app key
 * and version code as a GET, and SdkVerifyCallback turns the reply into an InitCallback result.
 * Both send the version code as a decimal string built with String.valueOf.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.InitCallback;
import com.meta.android.mpg.common.http.BaseResponse;
import com.meta.android.mpg.common.http.HttpClient;
import com.meta.android.mpg.common.util.VersionInfo;

import java.util.HashMap;
import java.util.Map;

final class SdkApi {
    private static final String SDK_VERIFICATION_URL = "https://www.minigames.example/apiserv/api/intermodal/sdkVerification";
    private static final String PUT_SDK_VERSION_URL = "https://www.minigames.example/apiserv/intermodal/v3/statisticsSdkVersion";


    /**
     * Fire-and-forget: nothing is returned and the caller is not told how the request went.
     */
    static void statisticsSdkVersion(String appKey) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("sdkVersion", String.valueOf(VersionInfo.getVersionCode()));
        HttpClient.postForm(PUT_SDK_VERSION_URL, params, new SdkVersionCallback(), BaseResponse.class);
    }

    /**
     * The caller's callback may be null; SdkVerifyCallback checks for that before reporting.
     */
    static void verifySdk(String packageName, String appKey, InitCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gamePackage", packageName);
        params.put("appKey", appKey);
        params.put("version", String.valueOf(VersionInfo.getVersionCode()));
        HttpClient.getWithParams(SDK_VERIFICATION_URL, params, new SdkVerifyCallback(callback), BaseResponse.class);
    }

}
