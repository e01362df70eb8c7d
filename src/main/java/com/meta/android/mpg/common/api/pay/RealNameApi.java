/*
 * Sends real-name verification requests for the current user to a remote service. Both methods
 * build a parameter map from UserSession's uid and the host package name. They POST it through
 * HttpClient, which hands the reply to the caller's callback parsed as RealNameResult. fetchDetail
 * reads the existing record, and submitAuth adds the real name and ID-card number to save one.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.http.HttpClient;
import com.meta.android.mpg.common.stats.EnvironmentInfo;

import java.util.HashMap;
import java.util.Map;

public class RealNameApi {

  public static void fetchDetail(HttpCallback httpCallback) {
    Map<String, Object> parameter = new HashMap<>();
    // The uid is null until UserSession has restored or saved a user, and it is sent as it stands.
    parameter.put("uuid", UserSession.getInstance().getUid());
    parameter.put("packageName", EnvironmentInfo.getHostPackage());
    HttpClient.postObject(
        "https://www.minigame.example/apiserv/realnameauth/front/v1/detail",
        parameter,
        httpCallback,
        RealNameResult.class);
  }

  public static void submitAuth(String realName, String idCard, HttpCallback httpCallback) {
    Map<String, Object> parameter = new HashMap<>();
    parameter.put("uuid", UserSession.getInstance().getUid());
    parameter.put("packageName", EnvironmentInfo.getHostPackage());
    parameter.put("realName", realName);
    parameter.put("cardNo", idCard);
    HttpClient.postObject("https://www.minigame.example/apiserv/realnameauth/front/v1/saveAuth",
        parameter, httpCallback, RealNameResult.class);
  }
}
