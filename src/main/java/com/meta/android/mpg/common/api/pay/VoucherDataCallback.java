/*
 * Receives the voucher lists fetched by GiftListDialog.show, stores them on the dialog and
 * rebuilds its sections.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.api.bean.AllVoucherBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;

class VoucherDataCallback implements HttpCallback {
    final GiftListDialog owner;
    final Activity activity;

    VoucherDataCallback(GiftListDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onVoucherLoaded(AllVoucherBean allVoucherBean) {
        // Needs a non-null bean, return code 200 and non-null data; anything else dismisses the
        // popup with the voucher message and status 2.
        if (allVoucherBean != null && allVoucherBean.getReturn_code() == 200 && allVoucherBean.getData() != null) {
            owner.voucherData = allVoucherBean.getData();
            owner.refreshVouchers();
        } else {
            owner.showMessage(ResourceUtils.getStringValue(activity, "mpg_voucher_null"), 2);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onVoucherLoaded((AllVoucherBean) result);
    }

    @Override
    public void onFailure(String error) {
        // The error text is ignored, and the empty-list message is reused.
        owner.showMessage(ResourceUtils.getStringValue(activity, "mpg_voucher_null"), 2);
    }

}
