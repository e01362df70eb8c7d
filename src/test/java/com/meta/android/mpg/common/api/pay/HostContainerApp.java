package com.meta.android.mpg.common.api.pay;

import android.app.Application;

import java.io.File;

/**
 * Plays the host app's container: inside it the game's cache dir lies under the host's own
 * "l/d" folder, which is how the SDK knows it runs inside the host.
 */
public class HostContainerApp extends Application {
    @Override
    public File getCacheDir() {
        // Any test configured with this application runs as inside the host.
        return new File(super.getCacheDir(), "com.meta.box/l/d/cache");
    }
}
