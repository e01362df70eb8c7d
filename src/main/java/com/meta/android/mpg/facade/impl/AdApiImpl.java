/*
 * Provides one shared AdApiImpl, created on first use through AdApiImplHolder.
 */
package com.meta.android.mpg.facade.impl;

import com.meta.android.mpg.sdk.api.AdApi;

public final class AdApiImpl implements AdApi {

    AdApiImpl() {
    }

    public static AdApiImpl getInstance() {
        return AdApiImplHolder.instance;
    }
}
