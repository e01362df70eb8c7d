/*
 * Holds the eagerly created PayImpl singleton returned by PayImpl.getInstance.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class PayImplHolder {
    @SuppressLint("StaticFieldLeak")
    static PayImpl instance = new PayImpl();
}
