package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

/**
 * Order state; data 1 means paid.
 */
public class PayResultBean extends BaseResponse {
    /**
     * This is an int, not a boolean, and only 1 means paid.
     */
    private int data;

    public int getData() {
        return data;
    }
}
