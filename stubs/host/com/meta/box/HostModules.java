package com.meta.box;

import android.content.Context;
import android.content.Intent;

import com.meta.router.interfaces.business.home.IHomeModule;
import com.meta.router.interfaces.business.login.ILoginModule;
import com.meta.router.interfaces.business.play.IPlayModule;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the host app's play, home and login modules. It broadcasts what the SDK hands it
 * in the host's context and keeps every call's arguments for the test to read.
 */
public class HostModules implements IPlayModule, IHomeModule, ILoginModule {

    final Context hostContext;
    public Intent broadcast;
    public Context homeContext;
    public Context loginContext;
    public String loginPackage;
    public Function1 refreshCallback;

    public HostModules(Context hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        broadcast = intent;
        hostContext.sendBroadcast(intent);
    }

    @Override
    public void goHome(Context context) {
        homeContext = context;
    }

    @Override
    public void gotoLogin(Context context, String gamePackage) {
        loginContext = context;
        loginPackage = gamePackage;
    }

    @Override
    public void refreshUserInfo(Function1 callback) {
        refreshCallback = callback;
    }
}
