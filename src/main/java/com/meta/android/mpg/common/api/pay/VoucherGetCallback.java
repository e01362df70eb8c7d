/*
 * Handles the server reply to a free voucher claim started by VoucherGetClickListener. A transport
 * failure, a null reply, a return code other than 200, or missing data shows a failure toast,
 * using the server's message when one is given. On success it copies the returned propNo into the
 * voucher as its id and sets its status to 1. It then has the dialog move the voucher into the
 * received list and shows a success toast.
 */
package com.meta.android.mpg.common.api.pay;

import android.text.TextUtils;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.UiMessages;

// 领取代金券
class VoucherGetCallback implements HttpCallback {

    final VoucherGetClickListener listener;

    VoucherGetCallback(VoucherGetClickListener voucherGetClickListener) {
        this.listener = voucherGetClickListener;
    }

    @Override
    public void onFailure(String message) {
        UiMessages.showShortToast(listener.context,
                ResourceUtils.getStringValue(listener.dialog.activity, "mpg_gift_get_fail"));
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes HttpClient parsed the reply as GiftBean.
        onGiftResult((GiftBean) data);
    }

    public void onGiftResult(GiftBean data) {
        if (data == null || data.getReturn_code() != 200 || data.getData() == null) {
            String message = ResourceUtils.getStringValue(listener.dialog.activity,
                    "mpg_gift_get_fail");
            if (data != null && !TextUtils.isEmpty(data.getReturn_msg())) {
                message = data.getReturn_msg();
            }
            UiMessages.showShortToast(listener.context, message);
            return;
        }
        // The voucher object is the same one shown in the available list, so it is changed in
        // place before being moved.
        listener.voucher.setId((String) data.getData().get("propNo"));
        listener.voucher.setObtainStatus(1);

        listener.dialog.onVoucherReceived(listener.voucher);

        UiMessages.showShortToast(listener.context,
                ResourceUtils.getStringValue(listener.dialog.activity, "mpg_gift_get_success"));
    }
}
