/*
 * Receives the pack list fetched by GiftListDialog.show and hands it to the dialog.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;

import com.meta.android.mpg.common.api.bean.AllPackBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;

class PackDataCallback implements HttpCallback {
    final GiftListDialog owner;
    final Activity activity;

    PackDataCallback(GiftListDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onPackLoaded(AllPackBean allPackBean) {
        // Needs a non-null bean, return code 200 and non-null data; otherwise the popup is
        // dismissed with the pack message and status 1.
        if (allPackBean != null && allPackBean.getReturn_code() == 200 && allPackBean.getData() != null) {
            owner.packData = allPackBean.getData();
            owner.refreshPacks();
        } else {
            owner.showMessage(ResourceUtils.getStringValue(activity, "mpg_pack_null"), 1);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onPackLoaded((AllPackBean) result);
    }

    @Override
    public void onFailure(String error) {
        // The error text is ignored, and the same message as for an empty reply is shown.
        owner.showMessage(ResourceUtils.getStringValue(activity, "mpg_pack_null"), 1);
    }
}
