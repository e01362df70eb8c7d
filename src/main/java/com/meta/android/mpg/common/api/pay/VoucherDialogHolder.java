/*
 * Holds the single shared VoucherDialog, created when this holder class is first accessed.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class VoucherDialogHolder {

  @SuppressLint("StaticFieldLeak")
  static VoucherDialog instance = new VoucherDialog();
}
