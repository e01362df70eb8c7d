/*
 * Reply whose data is a list of Items, each with a type, a num count and a description text.
 */
package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

import java.util.List;

/**
 * Counts shown in the notice: type 1 packs, 2 vouchers, 3 activities.
 */
public class NoticeBean extends BaseResponse {
    private List<Item> data;

    public static class Item {
        /**
         * Values other than 1 to 3 are kept as parsed; nothing here rejects them.
         */
        private int type;
        private int num;
        private String description;

        public int getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public String getDescription() {
            return description;
        }
    }

    public List<Item> getData() {
        return data;
    }
}
