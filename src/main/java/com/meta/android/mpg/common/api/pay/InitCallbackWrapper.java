/*
 * Sits between SdkApi.verifySdk and the caller's InitCallback. On a SUCCESS result it sets the
 * owning MetaCommonApiImpl's initialized flag, which that class checks before login, pay and the
 * real-name calls. On any other result it undoes the lifecycle listeners that init registered. In
 * both cases the caller's callback, if there is one, then gets the same result.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Application;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.ActivityTracker;
import com.meta.android.mpg.common.api.InitCallback;
import com.meta.android.mpg.common.stats.ActivityEventDispatcher;
import com.meta.android.mpg.common.stats.ActivityLifecycleTracker;
import com.meta.android.mpg.common.util.MpgLogger;

class InitCallbackWrapper implements InitCallback {
    final Application application;

    final InitCallback callback;

    final MetaCommonApiImpl outer;

    InitCallbackWrapper(MetaCommonApiImpl outer, Application application, InitCallback callback) {
        this.outer = outer;
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onInitialized(EventResult eventResult) {
        MpgLogger.logDefault("MetaCommonApiImpl initMetaSdk", eventResult);
        if (EventResult.SUCCESS == eventResult) {
            // While this flag is false, login, pay and the real-name calls in MetaCommonApiImpl
            // report an init failure instead of running.
            outer.initialized.set(true);
        } else {
            //ActivityLifecycleTracker需要注销，因为init没有成功
            application.unregisterActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
            //ActivityTracker需要注销，因为init没有成功
            ActivityEventDispatcher.getInstance().removeGlobalListener(ActivityTracker.getInstance());
        }
        // The caller hears the result only after the flag or the listeners have changed, so a
        // login started from its callback on success already sees initialized as true.
        if (callback != null) {
            callback.onInitialized(eventResult);
        }
    }
}
