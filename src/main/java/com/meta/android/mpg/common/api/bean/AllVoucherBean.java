package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;
import java.util.List;

/**
 * 描    述：全部代金券数据结构
 */

public class AllVoucherBean extends BaseResponse {
    /**
     * Holds the response payload and is null until it is set.
     */
    private Item data;

    /**
     * Unlike the pack data, this adds a locked list besides available and received; all three
     * lists hold Voucher and may be null.
     */
    public static class Item {
        private List<Voucher> available;
        private List<Voucher> locked;
        private List<Voucher> received;

        public List getAvailable() {
            return available;
        }

        public List getLocked() {
            return locked;
        }

        public List getReceived() {
            return received;
        }

        public void setAvailable(List available) {
            this.available = available;
        }

        public void setLocked(List locked) {
            this.locked = locked;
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
