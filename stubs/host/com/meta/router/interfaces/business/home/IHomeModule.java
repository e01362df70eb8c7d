package com.meta.router.interfaces.business.home;

import android.content.Context;

/** Stand-in for the host app's home module interface: the member the SDK calls. */
public interface IHomeModule {
    void goHome(Context context);
}
