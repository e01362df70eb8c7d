/*
 * Holds the single PayInvoker, built when this class first initializes.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class PayInvokerHolder {
    @SuppressLint("StaticFieldLeak")
    static PayInvoker instance = new PayInvoker();
}
