/*
 * Handles taps on one voucher row in GiftListDialog. Priced vouchers switch to ExchangeView and
 * close the list, while free ones are bound at once through GiftApi, with GiftBindCallback
 * updating this row's button. The listener keeps the row's position, button and context so that
 * callback can reach them.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.util.ClickUtils;

class VoucherClickListener implements View.OnClickListener {
    final GiftListDialog owner;
    final Voucher voucher;
    final int position;
    final Button button;
    final Context context;

    VoucherClickListener(GiftListDialog owner, Voucher voucher, int position, Button button, Context context) {
        this.owner = owner;
        this.voucher = voucher;
        this.position = position;
        this.button = button;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ClickUtils' fast-click window, keyed by view id, are ignored.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        // Only a price above zero takes the exchange path; a price of zero or less is bound
        // directly.
        if (this.voucher.getPrice() > 0) {
            // The row's position is stored on the dialog before it closes.
            this.owner.selectedIndex = this.position;
            ExchangeView.getInstance().show(this.owner.activity, this.voucher, 0);
            PopupHelper.getInstance().dismissViewAsync(this.owner.activity, this.owner.rootView);
            return;
        }
        GiftApi.bindVoucher(this.voucher.getPropId(), new GiftBindCallback(this));
    }
}
