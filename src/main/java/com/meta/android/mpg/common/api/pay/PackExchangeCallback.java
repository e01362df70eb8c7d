/*
 * Handles the response of GiftApi.bindGiftBag for a pack. A 200 return code with data marks the
 * pack obtained, stores the code from the data map and reports success to ExchangeView, and a
 * transport failure reports failure.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.http.HttpCallback;

class PackExchangeCallback implements HttpCallback {

    final ExchangePackClickListener listener;

    PackExchangeCallback(ExchangePackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        onPackExchanged((GiftBean) obj);
    }

    @Override
    public void onFailure(String errorInfo) {
        listener.exchangeView.onExchangeFailed(listener.activity);
    }

    public void onPackExchanged(GiftBean giftBean) {
        if (giftBean != null && giftBean.getReturn_code() == 200 && giftBean.getData() != null) {
            // Anything thrown inside the try, such as a ClassCastException when propOringinal
            // isn't a String, becomes a failure report instead of escaping the callback.
            try {
                listener.pack.setObtainStatus(1);
                listener.pack.setCode((String) giftBean.getData().get("propOringinal"));
                listener.exchangeView.onExchangeSuccess(listener.activity, listener.pack);
            } catch (Throwable err) {
                listener.exchangeView.onExchangeFailed(listener.activity);
            }
        }
    }
}
