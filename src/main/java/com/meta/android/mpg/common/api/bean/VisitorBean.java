package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

/**
 * data is true when the user is a visitor.
 */
public class VisitorBean extends BaseResponse {
    private boolean data;

    /**
     * A field that is never set stays false, so a reply without data reads as not a visitor.
     */
    public boolean isData() {
        return data;
    }
}
