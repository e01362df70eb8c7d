/*
 * Handles the voucher dialog's close button. It asks PopupHelper to remove the dialog's root view
 * from the given activity and leaves the current selection and PayImpl untouched.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

/*
 * 点击关闭，隐藏代金券弹窗
 */
class DismissClickListener implements View.OnClickListener {

  final VoucherDialog dialog;
  final Activity activity;

  DismissClickListener(VoucherDialog voucherDialog, Activity activity) {
    this.dialog = voucherDialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    PopupHelper.getInstance().dismissViewAsync(activity, dialog.rootView);
  }
}
