/*
 * Handles the claim button on an available voucher. It ignores rapid repeat taps, then records the
 * item's position in the dialog's pendingIndex. A voucher with price type 0 is bound directly
 * through GiftApi, with VoucherGetCallback handling the reply. Any other price type opens
 * ExchangeView for the voucher and hides the voucher dialog.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.view.View;

import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.util.ClickUtils;

/**
 * 点击立即领取
 */
class VoucherGetClickListener implements View.OnClickListener {

  final int position;
  final Voucher voucher;
  final Context context;
  final VoucherDialog dialog;

  VoucherGetClickListener(VoucherDialog voucherDialog, int position, Voucher voucher,
      Context context) {
    super();
    this.dialog = voucherDialog;
    this.position = position;
    this.voucher = voucher;
    this.context = context;
  }

  @Override
  public void onClick(final View view) {
    if (ClickUtils.isFastClick(view.getId())) {
      return;
    }
    // Set before either path, so onVoucherReceived knows which available entry to remove.
    dialog.pendingIndex = position;
    if (voucher.getPriceType() == 0) {
      GiftApi.bindVoucher(voucher.getPropId(), new VoucherGetCallback(this));
    } else {
      ExchangeView.getInstance().show(dialog.activity, voucher, 1);
      PopupHelper.getInstance().dismissViewAsync(dialog.activity, dialog.rootView);
    }
  }
}
