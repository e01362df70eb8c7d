/*
 * Creates the LoadingView singleton when this holder class is first accessed, which getInstance
 * does.
 */
package com.meta.android.mpg.common.api.pay;

import android.annotation.SuppressLint;

class LoadingViewHolder {
    @SuppressLint("StaticFieldLeak")
    static LoadingView instance = new LoadingView();
}
