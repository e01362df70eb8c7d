package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

import java.util.Map;

/**
 * Maintenance notice; data holds title and content, null when the server runs.
 */
public class MaintainBean extends BaseResponse {
    /**
     * Callers must test for null before they read title or content.
     */
    private Map data;

    public Map getData() {
        return data;
    }
}
