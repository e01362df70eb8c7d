/*
 * Returns the one shared LoggerImpl held by its holder class.
 */
package com.meta.android.mpg.core.log;

import com.meta.android.mpg.core.log.impl.LoggerImpl;

public final class LoggerFactory {

    public static Logger getLogger() {
        return LoggerImpl.getInstance();
    }
}
