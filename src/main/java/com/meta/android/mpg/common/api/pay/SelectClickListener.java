/*
 * Handles the voucher dialog's confirm button. It ignores rapid repeat taps, hides the dialog,
 * then hands PayImpl the dialog's current selection as the voucher to use; that selection may be
 * null.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

import com.meta.android.mpg.common.util.ClickUtils;

/*
 * 点击使用，回到支付页面
 */
class SelectClickListener implements View.OnClickListener {

  final VoucherDialog dialog;
  final Activity activity;


  SelectClickListener(VoucherDialog voucherDialog, Activity activity) {
    this.dialog = voucherDialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (ClickUtils.isFastClick(view.getId())) {
      return;
    }
    PopupHelper.getInstance().dismissViewAsync(activity, dialog.rootView);
    PayImpl.getInstance().setVoucher(dialog.selectedVoucher);
  }
}
