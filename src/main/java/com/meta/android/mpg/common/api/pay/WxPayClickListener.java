/*
 * Switches the pay panel to WeChat; selectPayType(true) updates payType, the highlighted option
 * and the pay button text.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

class WxPayClickListener implements View.OnClickListener {
    final PayImpl payImpl;

    WxPayClickListener(PayImpl payImpl) {
        this.payImpl = payImpl;
    }

    @Override
    public void onClick(View v) {
        payImpl.selectPayType(true);
    }
}
