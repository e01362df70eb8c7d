/*
 * Handles the reply to a free voucher bind started by VoucherClickListener, reporting the outcome
 * with a short toast. On success it also locks the clicked button: it relabels it as received,
 * greys it out and removes its click listener, so the same voucher cannot be bound twice from that
 * row.
 */
package com.meta.android.mpg.common.api.pay;

import android.text.TextUtils;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.UiMessages;

class GiftBindCallback implements HttpCallback<GiftBean> {
    final VoucherClickListener parent;

    GiftBindCallback(VoucherClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(GiftBean response) {
        // A reply counts as failed when it is missing, its return code is not 200, or it carries
        // no data.
        if (response == null || response.getReturn_code() != 200 || response.getData() == null) {
            // A non-empty server message is shown as is; otherwise the generic failure string is
            // used, so a null response always gets the generic text.
            if (response != null && !TextUtils.isEmpty(response.getReturn_msg())) {
                UiMessages.showShortToast(this.parent.context, response.getReturn_msg());
                return;
            } else {
                UiMessages.showShortToast(this.parent.context, ResourceUtils.getStringValue(this.parent.context, "mpg_gift_get_fail"));
                return;
            }
        }
        this.parent.button.setText(ResourceUtils.getStringValue(this.parent.context, "mpg_gift_received"));
        // The drawable is resolved against the owning dialog's activity, while the strings use the
        // listener's context.
        this.parent.button.setBackgroundResource(ResourceUtils.getDrawableId(this.parent.owner.activity, "mpg_btn_big_round_rect_gray"));
        // Clearing the listener stops further taps from sending another bind request.
        this.parent.button.setOnClickListener(null);
        UiMessages.showShortToast(this.parent.context, ResourceUtils.getStringValue(this.parent.context, "mpg_gift_get_success"));
    }

    @Override
    public void onFailure(String message) {
        UiMessages.showShortToast(this.parent.context, ResourceUtils.getStringValue(this.parent.context, "mpg_gift_get_fail"));
    }
}
