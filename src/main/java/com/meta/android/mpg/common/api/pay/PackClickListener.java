/*
 * Claim button handler for an unclaimed pack row. A paid pack records its index on the owner,
 * opens ExchangeView and dismisses the list. A free pack is claimed through GiftApi, and
 * GiftGetCallback redraws the row from the views held here.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.Pack;
import com.meta.android.mpg.common.util.ClickUtils;

class PackClickListener implements View.OnClickListener {
    final GiftListDialog owner;
    final  Pack pack;
    /**
     * Position of the pack in its section list, kept for selectedIndex.
     */
    final int index;
    final Context context;
    final Button getButton;
    final TextView conditionTv;
    final LinearLayout codeLayout;
    final TextView codeTv;
    final Button copyButton;

    PackClickListener(GiftListDialog owner, Pack pack, int index, Context context, Button getButton, TextView conditionTv, LinearLayout codeLayout, TextView codeTv, Button copyButton) {
        this.owner = owner;
        this.pack = pack;
        this.index = index;
        this.context = context;
        this.getButton = getButton;
        this.conditionTv = conditionTv;
        this.codeLayout = codeLayout;
        this.codeTv = codeTv;
        this.copyButton = copyButton;
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps on the same view id are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        final Pack item = pack;
        if (item.getPrice() > 0) {
            //需要支付，打开兑换窗口
            owner.selectedIndex = index;
            // selectedIndex is set before the exchange view opens, so addObtained can later remove
            // this entry from available.
            ExchangeView.getInstance().show(owner.activity, item,0);
            PopupHelper.getInstance().dismissViewAsync(owner.activity, owner.rootView);
        } else {
            //免费获取
            GiftApi.bindGiftBag(item.getPropId(), new GiftGetCallback(this));
        }
    }
}
