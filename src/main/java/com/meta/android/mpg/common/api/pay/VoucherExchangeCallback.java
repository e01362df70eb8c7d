/*
 * Handles the response of GiftApi.bindVoucher for a voucher. A 200 return code with data stores
 * propNo as the voucher's id, marks it obtained and reports success to ExchangeView. Otherwise a
 * non-empty return_msg is shown as a toast. Any other case, or a transport failure, shows the
 * generic failure toast.
 */
package com.meta.android.mpg.common.api.pay;

import android.text.TextUtils;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.util.UiMessages;

class VoucherExchangeCallback implements HttpCallback {

    final ExchangeVoucherClickListener listener;

    VoucherExchangeCallback(ExchangeVoucherClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        onVoucherExchanged((GiftBean) obj);
    }

    @Override
    public void onFailure(String errorInfo) {
        listener.exchangeView.onExchangeFailed(listener.activity);
    }

    public void onVoucherExchanged(GiftBean giftBean) {
        if (giftBean != null && giftBean.getReturn_code() == 200 && giftBean.getData() != null) {
            listener.voucher.setId((String) giftBean.getData().get("propNo"));
            listener.voucher.setObtainStatus(1);
            listener.exchangeView.onExchangeSuccess(listener.activity, listener.voucher);
        } else if (giftBean != null && !TextUtils.isEmpty(giftBean.getReturn_msg())) {
            UiMessages.showShortToast(listener.activity, giftBean.getReturn_msg());
        } else {
            listener.exchangeView.onExchangeFailed(listener.activity);
        }
    }
}
