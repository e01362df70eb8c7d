package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

import java.util.Map;

/**
 * Order reply; data holds payUrl, refer, orderId and parm.
 */
public class PayBean extends BaseResponse {
    /**
     * This is a raw map, so payUrl, refer, orderId and parm are read by exactly those keys; parm
     * stays spelled this way.
     */
    private Map data;

    public Map getData() {
        return data;
    }
}
