/*
 * Static helpers that each build one request and hand it to HttpClient, together with the callback
 * and the class the reply is parsed into. Each call makes a fresh parameter map, with identity
 * fields read from the UserSession singleton at the moment of the call, so they reflect whatever
 * session is stored then. Each endpoint uses either a POST form or a GET with query parameters.
 * Nothing here waits for the reply; it arrives later through the callback.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.ControllerBean;
import com.meta.android.mpg.common.api.bean.MaintainBean;
import com.meta.android.mpg.common.api.bean.VisitorBean;
import com.meta.android.mpg.common.http.BaseResponse;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.http.HttpClient;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.util.DeviceIds;
import com.meta.android.mpg.common.util.VersionInfo;

import java.util.HashMap;
import java.util.Map;

 final class ApiRequests {
    static void fetchUserInfo(HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // uuid and sessionId identify the current session; onSuccess receives a Map because
        // Map.class is passed as the reply type.
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("sessionId", UserSession.getInstance().getSid());
        params.put("onlyId", DeviceIds.getOnlyId(UserSession.getInstance().getContext()));
        // Only these two fields are requested, sent as one comma-separated string.
        params.put("fields", "userName,userIcon");
        HttpClient.postForm("https://www.minigames.example/logic/user/userInfo", params, callback, Map.class);
    }

    static void requestSmsCode(String phone, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The reply is parsed as a plain BaseResponse, the type SmsCodeCallback casts to.
        HttpClient.postForm("https://www.minigames.example/logic/user/requestPhoneSmsCode", params, callback, BaseResponse.class);
    }

    static void loginByPhone(String phone, String code, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // onlyId is obtained through the Context stored in the session.
        params.put("onlyId", DeviceIds.getOnlyId(UserSession.getInstance().getContext()));
        params.put("appVersionCode", String.valueOf(VersionInfo.getVersionCode()));
        // channelId is filled from the package name stored in the session, not from getChannel.
        params.put("channelId", UserSession.getInstance().getPackageName());
        HttpClient.postForm("https://www.minigames.example/logic/user/loginByPhone", params, callback, Map.class);
    }

    static void fetchLoginAuthorize(HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("sessionId", UserSession.getInstance().getSid());
        params.put("pkg", UserSession.getInstance().getPackageName());
        // selfPackageName here is the host package from EnvironmentInfo, while pkg is the
        // session's package name and appKey comes from getChannel.
        params.put("selfPackageName", EnvironmentInfo.getHostPackage());
        params.put("appKey", UserSession.getInstance().getChannel());
        // Sends the same five fields and expects the same MaintainBean reply type as
        // MaintainApi.checkServerStatus, against a different endpoint.
        HttpClient.getWithParams("https://www.minigames.example/apiserv/intermodal/v4/loginAuthorize", params, callback, MaintainBean.class);

    }

    static void fetchStatisticsFrequency(String city, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("keys", "key_lock_real_name_biz");
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("city", city);
        // Unlike loginByPhone, the version code here comes from ModuleBridge, and selfPackageName
        // below is the session package rather than the host package.
        params.put("appVersionCode", String.valueOf(ModuleBridge.getInstance().getVersionCode()));
        params.put("selfPackageName", UserSession.getInstance().getPackageName());
        // Parsed as a ControllerBean, the type ControllerLoginCallback casts to.
        HttpClient.getWithParams("https://www.minigames.example/apiserv/contentRepositoryFilter/contentStatistics/getStatisticsFrequency", params, callback, ControllerBean.class);
    }

    static void checkVisitor(HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", UserSession.getInstance().getUid());
        params.put("sessionId", UserSession.getInstance().getSid());
        params.put("packageName", EnvironmentInfo.getHostPackage());
        // Parsed as a VisitorBean; VisitorCheckCallback treats a 200 reply whose data is false as
        // a non-visitor.
        HttpClient.postForm("https://www.minigames.example/apiserv/front/user/userApi/v2/isVisitor", params, callback, VisitorBean.class);
    }

}
