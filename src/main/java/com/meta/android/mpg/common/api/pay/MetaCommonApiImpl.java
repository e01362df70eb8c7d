/*
 * Implements the public SDK API as one shared object whose initialized flag gates the user-facing
 * calls. init registers lifecycle listeners and sets up the session, environment and version info.
 * It then asks SdkApi.verifySdk to check the app, and the InitCallbackWrapper it passes sets the
 * flag on success or removes the listeners on failure. Until the flag is set, login, pay and the
 * three real-name calls report an init failure to their callbacks instead of running. Login goes
 * through LoadingView and LoginFlowCallbacks, and pay uses PayInvoker or PayImpl according to
 * EnvironmentInfo.isInside().
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.ActivityTracker;
import com.meta.android.mpg.common.api.InitCallback;
import com.meta.android.mpg.common.api.LoginCallback;
import com.meta.android.mpg.common.api.MetaSdkApi;
import com.meta.android.mpg.common.api.PayCallback;
import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.ServerStatusListener;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.stats.ActivityEventDispatcher;
import com.meta.android.mpg.common.stats.ActivityLifecycleTracker;
import com.meta.android.mpg.common.stats.EnvironmentInfo;
import com.meta.android.mpg.common.stats.MetaAppUtils;
import com.meta.android.mpg.common.util.MpgLogger;
import com.meta.android.mpg.common.util.VersionInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MetaCommonApiImpl implements MetaSdkApi {


    /**
     * InitCallbackWrapper sets this to true when verification succeeds. As an AtomicBoolean, a
     * value written from the callback's thread is visible to later API calls on other threads.
     */
    AtomicBoolean initialized = new AtomicBoolean(false);



    /**
     * Returns the instance held by MetaCommonApiImplHolder, which the JVM creates when that holder
     * class is first initialized.
     */
    public static MetaCommonApiImpl getInstance() {
        return MetaCommonApiImplHolder.instance;
    }

    MetaCommonApiImpl() {
    }


    @Override
    public void login(Activity activity, LoginCallback loginCallback) {
        // A plain login is not forced, so its next step attaches the float ball at once rather
        // than waiting for the activity to be reported ready.
        loginWithOptions(activity, loginCallback, false);
    }

    @Override
    public void attachActivity(Activity activity) {
        //显示更新视图
        UpgradeManager.getInstance().showUpgradeDialog(activity);
    }

    /** Shows or hides the float ball feature view; only direction 4 is handled. */
    @Override
    public void setScreenOrientation(Activity activity, int direction, boolean isSupportScreenshot) {
        switch (direction) {
            case 4:
                //判断功能开关
                if (isSupportScreenshot) {
                    FloatBallManager.getInstance().showFeatureView(activity);
                } else {
                    FloatBallManager.getInstance().dismissFeature(activity);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void loginWithOptions(Activity activity, LoginCallback loginCallback, boolean forceLogin) {

        MpgLogger
                .logDefault(
                        "MetaCommonApiImpl login",
                        activity,
                        loginCallback,
                        forceLogin,
                        initialized.get()
                );

        // The init check comes before the activity check, so before init succeeds a null activity
        // still reports ERROR_INIT_FAIL rather than ERROR_ACTIVITY_NULL. With a null callback the
        // call does nothing.
        if (!initialized.get()) {
            if (loginCallback != null) {
                loginCallback.loginFail(EventResult.ERROR_INIT_FAIL);
            }
            return;
        }

        // forceLogin becomes the relogin flag of LoginFlowCallbacks, whose listener methods start
        // the upgrade check, auto-login and login as LoadingView reports its stages.
        if (activity != null) {
            LoadingView.getInstance().
                    show(activity,
                            new LoginFlowCallbacks(activity, loginCallback, forceLogin));
        } else if (loginCallback != null) {
            loginCallback.loginFail(EventResult.ERROR_ACTIVITY_NULL);
        }

    }





    @Override
    public void pay(Activity activity, String productName, String productDesc, int money, int fan,
                    PayCallback callback) {

        MpgLogger
                .logDefault(
                        "MetaCommonApiImpl pay",
                        activity,
                        productName,
                        productDesc,
                        money,
                        fan,
                        callback
                );

        //检测维护状态并回调
        MaintainManager.getInstance().checkMaintainState(false);

        // The maintenance check above runs even when init has not finished, before this gate fails
        // the payment with ERROR_INIT_FAIL.
        if (!initialized.get()) {
            if (callback != null) {
                callback.payResult(EventResult.ERROR_INIT_FAIL);
            }
            return;
        }

        // Inside the environment, the activity is registered with PayInvoker before paying through
        // it. Outside it, PayImpl shows its own pay view. money and fan are passed unchanged on
        // either path.
        if (EnvironmentInfo.isInside()) {
            PayInvoker.getInstance().register(activity);
            PayInvoker.getInstance().pay(activity, productName, productDesc, money, fan, callback);
        } else {
            PayImpl.getInstance().showPayView(activity, productName, productDesc, money, fan, callback);
        }

    }

    @Override
    public String getSdkVersion() {
        return VersionInfo.getVersionName();
    }

    @Override
    public void init(Application application, String appId, InitCallback callback) {

        MpgLogger.logDefault("MetaCommonApiImpl initMetaSdk", application, appId, callback);
        //注入生命周期监听
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        // This is paired with the registration above, and InitCallbackWrapper removes both if
        // verification fails, so a failed init leaves neither listener in place.
        ActivityEventDispatcher.getInstance().addGlobalListener(ActivityTracker.getInstance());

        UserSession.getInstance().init(application, appId);

        MetaAppUtils.checkMetaAppInstalled(application);

        // This runs before verification starts, so by the time initialized is true and pay checks
        // isInside(), the environment has already been detected.
        EnvironmentInfo.detectEnvironment(application);

        //预加载Meta App版本号信息
        UpgradeManager.getInstance().loadVersionInfo(application);

        // The caller's callback is reached only through the wrapper, after it has updated the flag
        // or removed the listeners.
        SdkApi.verifySdk(application.getPackageName(), appId, new InitCallbackWrapper(this, application, callback));

        // Called right after verifySdk returns, so it does not depend on the verification outcome.
        SdkApi.statisticsSdkVersion(appId);
    }

    @Override
    public void checkRealName(Context context, RealNameCallback callback) {
        // Failure is reported as a RealNameResult with code 7 and a fixed message, the same pair
        // that submitRealName and queryRealName use.
        if (!this.initialized.get()) {
            if (callback != null) {
                callback.realNameResult(new RealNameResult(7, "initialization fail"));
            }

        } else {
            RealNameManager.getInstance().startRealNameActivity(context, callback);
        }
    }

    @Override
    public void setServerStatusListener(ServerStatusListener callback) {
        // This call is not gated by initialized, so a listener can be set before init.
        MaintainManager.getInstance().setListener(callback);
    }

    @Override
    public void submitRealName(String userName, String userIdNum, RealNameCallback callback) {
        if (!this.initialized.get()) {
            if (callback != null) {
                callback.realNameResult(new RealNameResult(7, "initialization fail"));
            }
        } else {
            RealNameManager.getInstance().verify(userName, userIdNum, callback);
        }
    }

    @Override
    public void queryRealName(boolean useCache, RealNameCallback callback) {
        if (!this.initialized.get()) {
            if (callback != null) {
                callback.realNameResult(new RealNameResult(7, "initialization fail"));
            }
        } else {
            RealNameManager.getInstance().query(useCache, callback);
        }
    }

    @Override
    public void setDebugMode(boolean enable, boolean enableInfo, String serverPrefer) {
        // Has an effect only inside the environment; otherwise all three arguments are ignored.
        if (EnvironmentInfo.isInside()) {
            PayInvoker.getInstance().onPayFinished(enable, enableInfo, serverPrefer);
        }
    }
}
