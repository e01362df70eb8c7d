/*
 * Switches the pay panel to Alipay; selectPayType(false) updates payType, the highlighted option
 * and the pay button text.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

class AliPayClickListener implements View.OnClickListener {
    final PayImpl payImpl;

    AliPayClickListener(PayImpl payImpl) {
        this.payImpl = payImpl;
    }

    @Override
    public void onClick(View v) {
        payImpl.selectPayType(false);
    }
}
