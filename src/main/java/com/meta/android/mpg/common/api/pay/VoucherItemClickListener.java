/*
 * Toggles selection of a received voucher in the dialog and redraws the tick icons. A voucher
 * whose total is above the dialog's amountLimit is refused with a toast.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.UiMessages;

/**
 * 点击代金券
 */
class VoucherItemClickListener implements View.OnClickListener {

  final Voucher voucher;
  final VoucherDialog dialog;

  VoucherItemClickListener(VoucherDialog voucherDialog,Voucher voucher) {
    this.dialog = voucherDialog;
    this.voucher = voucher;
  }

  @Override
  public void onClick(View view) {
    // For example, a total of 5000 with an amountLimit of 3000 shows the limit toast and changes
    // nothing.
    if (voucher.getTotal() > dialog.amountLimit) {
      UiMessages.showShortToast(dialog.activity,
          ResourceUtils.getStringValue(dialog.activity, "mpg_voucher_limit"));
      return;
    }
    if (dialog.selectedVoucher != null
        && dialog.selectedVoucher.getId().equals(voucher.getId())) {
      // Only the identical object deselects; a voucher with the same id but from another object,
      // such as the one passed to show, stays selected.
      if (dialog.selectedVoucher == voucher) {
        dialog.selectedVoucher = null;
      }
    } else {
      dialog.selectedVoucher = voucher;
    }
    dialog.refreshSelection();
  }
}
