/*
 * Hands a transport failure to the caller's HttpCallback on the main thread, passing the
 * IOException's toString: its class name followed by its message, if any.
 */
package com.meta.android.mpg.common.http;

import java.io.IOException;

class GenericErrorRunnable implements Runnable {

    final GenericCallback owner;

    final IOException error;

    GenericErrorRunnable(GenericCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onFailure(error.toString());
    }
}
