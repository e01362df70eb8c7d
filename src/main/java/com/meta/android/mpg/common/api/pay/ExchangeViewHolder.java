/*
 * Holds the lone ExchangeView, created when this class is first loaded.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class ExchangeViewHolder {

    @SuppressLint("StaticFieldLeak")
    static ExchangeView instance = new ExchangeView();
}
