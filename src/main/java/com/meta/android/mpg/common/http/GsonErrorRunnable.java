/*
 * Hands a transport failure from a JSON POST to the HttpCallback on the main thread, as the
 * IOException's toString text.
 */
package com.meta.android.mpg.common.http;

import java.io.IOException;

class GsonErrorRunnable implements Runnable {

    final GsonCallback owner;

    final IOException error;

    GsonErrorRunnable(GsonCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onFailure(error.toString());
    }
}
