package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

import java.util.Map;

/**
 * Claim reply; data holds propNo and propOringinal.
 */
public class GiftBean extends BaseResponse {
    /**
     * This is a raw map, so propNo and propOringinal are read by exactly those keys, spelling
     * included.
     */
    private Map data;

    public Map getData() {
        return data;
    }
}
