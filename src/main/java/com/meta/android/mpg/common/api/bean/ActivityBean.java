/*
 * Server reply listing the game's activities. Each Item carries an image, a name, and a jump type
 * and parameter, all kept as the strings parsed.
 */
package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

import java.util.List;

/**
 * Activities of the game; each row opens the host app with jumpType and jumpParam.
 */
public class ActivityBean extends BaseResponse {
    /**
     * Stays null unless the parser sets it, so check it before iterating.
     */
    private List<Item> data;

    public static class Item {
        private String activityImage;
        private String activityName;
        private String jumpType;
        private String jumpParam;

        public String getActivityImage() {
            return activityImage;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpParam() {
            return jumpParam;
        }
    }

    public List<Item> getData() {
        return data;
    }
}
