/*
 * Hands out the AdApi returned by AdApiImpl.getInstance rather than a Logger.
 */
package com.meta.android.mpg.facade;

import com.meta.android.mpg.sdk.api.AdApi;
import com.meta.android.mpg.facade.impl.AdApiImpl;

public final class MpgLoggerFactory {

    public static AdApi getLogger() {
        return AdApiImpl.getInstance();
    }
}
