package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;
import java.util.List;

/**
 * 描    述：全部礼包数据结构
 */

public class AllPackBean extends BaseResponse {
    /**
     * Holds the response payload and is null until it is set.
     */
    private Item data;

    /**
     * Splits gifts into those still available and those already received; the lists hold Pack
     * and either may be null.
     */
    public static class Item {
        private List<Pack> available;
        private List<Pack> received;

        public List getAvailable() {
            return available;
        }

        public List getReceived() {
            return received;
        }

        public void setAvailable(List available) {
            this.available = available;
        }

        public void setReceived(List received) {
            this.received = received;
        }
    }

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }
}
