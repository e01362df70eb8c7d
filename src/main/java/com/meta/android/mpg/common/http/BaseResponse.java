/*
 * Reply beans here extend it and add their own data field next to these two.
 */
package com.meta.android.mpg.common.http;

/**
 * Common reply wrapper: return_code 200 means success, return_msg explains anything else.
 */
public class BaseResponse {
    /**
     * Defaults to 0 when the reply lacks the field, which differs from the success code 200.
     */
    private int return_code;
    private String return_msg;

    public int getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
