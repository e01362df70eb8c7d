/*
 * Background service that schedules the next maintenance check. start(delay) sends the delay in
 * milliseconds as the "time" extra. Each start command marks maintenance as active and replaces
 * any pending message 1200 with one due after that delay, which MaintainHandler turns into a
 * checkMaintainState call. stop() ends the service, and onDestroy drops the pending message and
 * clears the maintaining flag. Both static helpers need the application from UserSession; without
 * it, start only logs and stop does nothing.
 */
package com.meta.android.mpg.common.api;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.meta.android.mpg.common.api.pay.MaintainManager;
import com.meta.android.mpg.common.api.pay.UserSession;
import com.meta.android.mpg.common.util.MpgLogger;

public class MaintainService extends Service {
    /**
     * Bound to the main looper, so the delayed check runs on the main thread whichever thread
     * started the service.
     */
    private Handler handler = new MaintainHandler(Looper.getMainLooper());

    public static void stop() {
        if (UserSession.getInstance().getApplication() != null) {
            Intent intent = new Intent(UserSession.getInstance().getApplication(), MaintainService.class);
            UserSession.getInstance().getApplication().stopService(intent);
        }
    }

    public static void start(long delay) {
        if (UserSession.getInstance().getApplication() != null) {
            MpgLogger.logDefault("MaintainService", "startThis", delay);
            Intent intent = new Intent(UserSession.getInstance().getApplication(), MaintainService.class);
            Bundle bundle = new Bundle();
            bundle.putLong("time", delay);
            intent.putExtras(bundle);
            UserSession.getInstance().getApplication().startService(intent);
            return;
        }
        MpgLogger.logDefault("MaintainService", "startThis", delay, "Application==null");
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        MpgLogger.logDefault("MaintainService", "onCreate");
    }

    public int onStartCommand(Intent intent, int flag, int startId) {
        MpgLogger.logDefault("MaintainService", "onStartCommand", startId);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                long timer = extras.getLong("time");
                MaintainManager.getInstance().setMaintaining(true);
                // Removing first keeps a single pending check, so repeated starts reset the timer
                // instead of stacking; e.g. start(60000) then start(5000) leaves one check 5 s
                // after the second start.
                this.handler.removeMessages(1200);
                this.handler.sendEmptyMessageDelayed(1200, timer);
            }
        } else {
            MpgLogger.logDefault("MaintainService", "onStartCommand intent is null");
        }
        return super.onStartCommand(intent, flag, startId);
    }

    public void onDestroy() {
        super.onDestroy();
        MpgLogger.logDefault("MaintainService", "onDestroy");
        this.handler.removeMessages(1200);
        MaintainManager.getInstance().setMaintaining(false);
    }
}
