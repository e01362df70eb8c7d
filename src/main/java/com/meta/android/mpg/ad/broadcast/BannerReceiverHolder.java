/*
 * Holds the one BannerAdCallbackReceiver, created on class load and returned by getInstance.
 */
package com.meta.android.mpg.ad.broadcast;

import android.annotation.SuppressLint;

class BannerReceiverHolder {
    @SuppressLint("StaticFieldLeak")
    static final BannerAdCallbackReceiver instance = new BannerAdCallbackReceiver();
}
