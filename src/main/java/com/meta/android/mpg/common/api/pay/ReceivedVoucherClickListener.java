/*
 * Opens VoucherDialog when the voucher row is tapped after received vouchers were loaded, passing
 * PayImpl's activity, current voucher and order amount.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

class ReceivedVoucherClickListener implements View.OnClickListener {
    final VoucherLoadCallback parent;

    ReceivedVoucherClickListener(VoucherLoadCallback voucherLoadCallback) {
        this.parent = voucherLoadCallback;
    }

    @Override
    public void onClick(View v) {
        VoucherDialog.getInstance().show(parent.payImpl.activity, parent.payImpl.voucher, parent.payImpl.amount);
    }
}
