/*
 * Stores the voucher list reply on the dialog and passes the outcome on. Transport failures and
 * replies without code 200 or data clear voucherData and report onFailure with an empty message. A
 * good reply stores its Item in voucherData and passes that same Item to the caller's onSuccess.
 * The caller's callback may be null.
 */
package com.meta.android.mpg.common.api.pay;

import com.meta.android.mpg.common.api.bean.AllVoucherBean;
import com.meta.android.mpg.common.http.HttpCallback;

class VoucherListLoadCallback implements HttpCallback {

  final VoucherDialog dialog;
  final HttpCallback callback;

  VoucherListLoadCallback(VoucherDialog voucherDialog,
      HttpCallback httpCallback) {
    this.dialog = voucherDialog;
    this.callback = httpCallback;
  }

  @Override
  public void onFailure(String message) {
    dialog.voucherData = null;
    if (null != callback) {
      callback.onFailure("");
    }
  }

  @Override
  public void onSuccess(Object data) {
    onVoucherData((AllVoucherBean) data);
  }

  public void onVoucherData(AllVoucherBean data) {
    if (data == null || data.getReturn_code() != 200 || data.getData() == null) {
      dialog.voucherData = null;
      if (null != callback) {
        callback.onFailure("");
      }
      return;
    }
    dialog.voucherData = data.getData();
    if (null != callback) {
      callback.onSuccess(dialog.voucherData);
    }
  }
}
