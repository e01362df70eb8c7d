/*
 * Exchange-button handler for a voucher: it ignores fast repeated clicks on the same view id, then
 * asks GiftApi to bind the voucher's prop id. VoucherExchangeCallback reads this listener's
 * voucher, activity and view to finish the exchange.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.util.ClickUtils;

class ExchangeVoucherClickListener implements View.OnClickListener {

    final Voucher voucher;
    final Activity activity;
    final ExchangeView exchangeView;

    ExchangeVoucherClickListener(ExchangeView exchangeView, Voucher voucher, Activity activity) {
        this.exchangeView = exchangeView;
        this.voucher = voucher;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        GiftApi.bindVoucher(voucher.getPropId(), new VoucherExchangeCallback(this));
    }
}
