package com.meta.router.interfaces.business.play;

import android.content.Intent;

/** Stand-in for the host app's play module interface: the member the SDK calls. */
public interface IPlayModule {
    void sendBroadcast(Intent intent);
}
