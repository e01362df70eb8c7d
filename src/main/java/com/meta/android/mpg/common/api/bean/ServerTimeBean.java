package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

/**
 * Delay in milliseconds until the next server status check.
 */
public class ServerTimeBean extends BaseResponse {
    /**
     * The value is in milliseconds, so 60000 waits one minute before the next check.
     */
    private long data;

    public long getData() {
        return data;
    }
}
