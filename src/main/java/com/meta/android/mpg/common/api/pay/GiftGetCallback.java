/*
 * Handles the reply to a free pack claim started by PackClickListener. Every path calls the
 * owner's bindGetButton with the row views held by the listener and then shows a toast. On success
 * it passes the returned code; on any failure it passes null, which puts the row back in its
 * unclaimed state.
 */
package com.meta.android.mpg.common.api.pay;

import android.text.TextUtils;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.http.HttpCallback;
import com.meta.android.mpg.common.stats.ResourceUtils;
import com.meta.android.mpg.common.util.UiMessages;

import java.util.Map;

class GiftGetCallback implements HttpCallback {
    final PackClickListener parent;

    GiftGetCallback(PackClickListener parent) {
        this.parent = parent;
    }

    public void onGiftReceived(GiftBean giftBean) {
        // Success needs a non-null bean, return code 200 and non-null data.
        if (giftBean != null && giftBean.getReturn_code() == 200 && giftBean.getData() != null) {
            try {
                Map data = giftBean.getData();
                // A missing key yields null, so the row is bound unclaimed while the success toast
                // is still shown; a non-String value throws ClassCastException, which is caught
                // below.
                String code = (String) data.get("propOringinal");
                parent.owner.bindGetButton(parent.context, parent.getButton, parent.conditionTv, parent.pack.getPrice(), parent.pack.getPriceType(), parent.codeLayout, parent.codeTv, parent.copyButton, code);
                UiMessages.showShortToast(parent.context, ResourceUtils.getStringValue(parent.context, "mpg_gift_get_success"));
                return;
            } catch (Throwable ignore) {

            }
        } else if (giftBean != null && !TextUtils.isEmpty(giftBean.getReturn_msg())) {
            parent.owner.bindGetButton(parent.context, parent.getButton, parent.conditionTv, parent.pack.getPrice(), parent.pack.getPriceType(), parent.codeLayout, parent.codeTv, parent.copyButton, null);
            // A non-empty server message is shown as is instead of the generic failure text.
            UiMessages.showShortToast(parent.context, giftBean.getReturn_msg());
            return;
        }
        // Reached for a null bean, for a non-200 reply with no message, or after a throw in the
        // success branch.
        parent.owner.bindGetButton(parent.context, parent.getButton, parent.conditionTv, parent.pack.getPrice(), parent.pack.getPriceType(), parent.codeLayout, parent.codeTv, parent.copyButton, null);
        UiMessages.showShortToast(parent.context, ResourceUtils.getStringValue(parent.context, "mpg_gift_get_fail"));
    }

    @Override
    public void onSuccess(Object result) {
        onGiftReceived((GiftBean) result);
    }

    @Override
    public void onFailure(String error) {
        // The error text is ignored, and the toast uses the generic failure string.
        parent.owner.bindGetButton(parent.context, parent.getButton, parent.conditionTv, parent.pack.getPrice(), parent.pack.getPriceType(), parent.codeLayout, parent.codeTv, parent.copyButton, null);
        UiMessages.showShortToast(parent.context, ResourceUtils.getStringValue(parent.context, "mpg_gift_get_fail"));
    }

}
