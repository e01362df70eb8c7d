/*
 * Close-button handler for ExchangeView: it calls GiftListDialog.addObtained with null, then
 * dismisses the exchange view's root asynchronously, in that order.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

class ExchangeCloseListener implements View.OnClickListener {

    final Activity activity;
    final ExchangeView exchangeView;

    ExchangeCloseListener(ExchangeView exchangeView, Activity activity) {
        this.exchangeView = exchangeView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GiftListDialog.getInstance().addObtained(null);
        PopupHelper.getInstance().dismissViewAsync(activity, exchangeView.rootView);
    }
}
