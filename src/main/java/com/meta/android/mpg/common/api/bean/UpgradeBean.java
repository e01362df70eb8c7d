/*
 * Upgrade-check reply: besides BaseResponse's fields, data says whether an update is needed and
 * gives its url.
 */
package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

/**
 * 描    述：更新功能数据结构
 */

public class UpgradeBean extends BaseResponse {
    private Item data;

    /**
     * needUpdate starts false and url null until the setters run, so an unfilled Item reads as no
     * update.
     */
    public static class Item {
        private boolean needUpdate;
        private String url;

        public String getUrl() {
            return url;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }
}
