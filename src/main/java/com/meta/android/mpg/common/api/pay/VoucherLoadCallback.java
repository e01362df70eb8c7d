/*
 * Receives the voucher lists requested by PayImpl.loadVouchers and sets up the voucher row.
 * Received vouchers come first: the best fitting one is applied, or else the row shows how many
 * are held. Without received vouchers the row shows the count of available ones. With neither, a
 * failure or a null item, the voucher is cleared.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

import com.meta.android.mpg.common.api.bean.AllVoucherBean;
import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.http.HttpCallback;

class VoucherLoadCallback implements HttpCallback {
    final PayImpl payImpl;

    VoucherLoadCallback(PayImpl payImpl) {
        this.payImpl = payImpl;
    }

    public void onVoucherLoaded(AllVoucherBean.Item allVoucherItem) {
        if (allVoucherItem != null) {
            // Clears any voucher left from an earlier order before a new one is chosen.
            payImpl.setVoucher(null);
            if (allVoucherItem.getReceived() != null && allVoucherItem.getReceived().size() > 0) {
                int index = payImpl.findBestVoucherIndex(allVoucherItem.getReceived());
                if (index >= 0) {
                    payImpl.voucher = (Voucher) allVoucherItem.getReceived().get(index);
                } else {
                    payImpl.voucher = null;
                }
                payImpl.setVoucher(payImpl.voucher);
                // No received voucher fits the order amount, so the row shows the received count
                // instead of a discount.
                if (payImpl.voucher == null) {
                    payImpl.voucherTv.setText(ResourceUtils.getFormattedString(payImpl.activity, "mpg_voucher_received_tips", allVoucherItem.getReceived().size()));
                }
                payImpl.voucherLayout.setVisibility(View.VISIBLE);
                payImpl.voucherLayout.setOnClickListener(new ReceivedVoucherClickListener(this));
            } else if (allVoucherItem.getAvailable() != null && allVoucherItem.getAvailable().size() > 0) {
                payImpl.voucherTv.setText(ResourceUtils.getFormattedString(payImpl.activity, "mpg_voucher_available_tips", allVoucherItem.getAvailable().size()));
                payImpl.voucherLayout.setVisibility(View.VISIBLE);
                // Only the listener class differs from the received branch; both open
                // VoucherDialog.
                payImpl.voucherLayout.setOnClickListener(new AvailableVoucherClickListener(this));
            } else {
                payImpl.clearVoucher();
            }
        } else {
            payImpl.clearVoucher();
        }
    }

    @Override
    public void onSuccess(Object data) {
        onVoucherLoaded((AllVoucherBean.Item) data);
    }

    @Override
    public void onFailure(String message) {
        payImpl.clearVoucher();
    }
}
