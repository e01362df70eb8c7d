package com.meta.router.interfaces.business.login;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** Stand-in for the host app's login module interface: the members the SDK calls. */
public interface ILoginModule {
    void gotoLogin(Context context, String gamePackage);

    void refreshUserInfo(Function1 callback);
}
