/*
 * Public contract the game calls. It covers initialization with an application and app key,
 * activity attachment, login with or without options, payment, real-name checks, submission and
 * queries, screen orientation, a server status listener and debug settings. Most results come back
 * through a callback passed with each call.
 */
package com.meta.android.mpg.common.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface MetaSdkApi {
    String getSdkVersion();

    void attachActivity(Activity activity);

    void setScreenOrientation(Activity activity, int direction, boolean isSupportScreenshot);

    void login(Activity activity, LoginCallback loginCallback);

    void loginWithOptions(Activity activity, LoginCallback loginCallback, boolean quickLogin);

    void pay(Activity activity, String productId, String paymentReserved, int amountRMB, int configurationChanges, PayCallback payCallback);

    void init(Application application, String appKey, InitCallback initCallback);

    void checkRealName(Context context, RealNameCallback realNameCallback);

    void setServerStatusListener(ServerStatusListener serverStatusListener);

    void submitRealName(String userName, String userIdNum, RealNameCallback realNameCallback);

    void queryRealName(boolean useCache, RealNameCallback realNameCallback);

    void setDebugMode(boolean isDebug, boolean showLog, String currentPkgName);
}
