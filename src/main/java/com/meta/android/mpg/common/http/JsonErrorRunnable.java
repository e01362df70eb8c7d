/*
 * Hands a transport failure from a form POST to the HttpCallback on the main thread, as the
 * IOException's toString text.
 */
package com.meta.android.mpg.common.http;

import java.io.IOException;

class JsonErrorRunnable implements Runnable {

    final JsonCallback owner;

    final IOException error;

    JsonErrorRunnable(JsonCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onFailure(error.toString());
    }
}
