/*
 * Exchange-button handler for a pack: it drops fast repeated clicks on the same view id, then asks
 * GiftApi to bind the pack's prop id. PackExchangeCallback later reads this listener's pack,
 * activity and view.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.view.View;

import com.meta.android.mpg.common.api.bean.Pack;
import com.meta.android.mpg.common.util.ClickUtils;

class ExchangePackClickListener implements View.OnClickListener {

    final Pack pack;
    final Activity activity;
    final ExchangeView exchangeView;

    ExchangePackClickListener(ExchangeView exchangeView, Pack pack, Activity activity) {
        this.exchangeView = exchangeView;
        this.pack = pack;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        GiftApi.bindGiftBag(pack.getPropId(), new PackExchangeCallback(this));
    }
}
