package com.meta.android.mpg.ad.core.log;

import com.meta.android.mpg.core.log.Logger;
import com.meta.android.mpg.core.log.LoggerFactory;

/**
 * The ad parts log through the core logger.
 */
public final class AdLogger {

    /**
     * Each call asks LoggerFactory again, and nothing is cached here.
     */
    public static Logger getInstance() {
        return LoggerFactory.getLogger();
    }
}
